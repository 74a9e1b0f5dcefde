/*
 * Starts an embedded Tomcat bound to localhost and serves one Spring DispatcherServlet at "/",
 * with its web context built from ExampleConfig. The port comes from the first argument, or is
 * 8080 when there is none. Main then blocks until the server stops.
 */
package com.fenrivan.weathersys.example;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * 示例启动: 内嵌Tomcat, 默认 localhost:8080, 第一个参数可指定端口
 */
public class ExampleApplication {

    public static void main(String[] args) throws Exception {
        Tomcat tomcat = new Tomcat();
        tomcat.setBaseDir("target/tomcat");
        // Integer.parseInt throws NumberFormatException on a non-numeric argument, before anything
        // has started.
        tomcat.setPort(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        // Binding the connector to localhost keeps the server from being reached from other hosts.
        tomcat.getConnector().setProperty("address", "localhost");

        AnnotationConfigWebApplicationContext appContext = new AnnotationConfigWebApplicationContext();
        appContext.register(ExampleConfig.class);
        // An empty path makes this the root context, and a null docBase means it serves no static
        // files.
        Context context = tomcat.addContext("", null);
        // exec:java loads the classes in a class loader of its own, not the system one
        context.setParentClassLoader(ExampleApplication.class.getClassLoader());
        // Load-on-startup 1 makes the dispatcher, and with it the Spring context, start inside
        // tomcat.start() instead of on the first request.
        Tomcat.addServlet(context, "dispatcher", new DispatcherServlet(appContext)).setLoadOnStartup(1);
        context.addServletMappingDecoded("/", "dispatcher");

        tomcat.start();
        // Keeps the main thread alive, because Tomcat's own threads do not hold the JVM open here.
        tomcat.getServer().await();
    }

}
