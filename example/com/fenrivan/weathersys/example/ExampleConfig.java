/*
 * Wires an H2 in-memory database into a Hibernate session factory and a transaction manager, and
 * sets up Spring MVC so that every model renders as JSON. Beans pass along through method
 * parameters: dataSource feeds sessionFactory, which feeds transactionManager. Component scanning
 * of this package picks up the station controller, service and DAO.
 */
package com.fenrivan.weathersys.example;

import java.util.Properties;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.hibernate.SessionFactory;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.orm.hibernate5.HibernateTransactionManager;
import org.springframework.orm.hibernate5.LocalSessionFactoryBean;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.ViewResolverRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.servlet.view.json.MappingJackson2JsonView;

/**
 * 示例配置: H2内存库上的Hibernate, Spring MVC, 模型以JSON输出
 */
@Configuration
@EnableWebMvc
@EnableTransactionManagement
@ComponentScan
public class ExampleConfig implements WebMvcConfigurer {

    @Bean
    public DataSource dataSource() {
        JdbcDataSource dataSource = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database for the life of the JVM. Without it, the
        // schema and rows would vanish once the last connection closed.
        dataSource.setURL("jdbc:h2:mem:weathersys;DB_CLOSE_DELAY=-1");
        return dataSource;
    }

    /**
     * Creates the schema and runs import.sql at start.
     */
    @Bean
    public LocalSessionFactoryBean sessionFactory(DataSource dataSource) {
        LocalSessionFactoryBean factory = new LocalSessionFactoryBean();
        factory.setDataSource(dataSource);
        // Entities are found by scanning this package, which is how Station gets mapped.
        factory.setPackagesToScan(ExampleConfig.class.getPackage().getName());
        Properties properties = new Properties();
        // With "create", the schema is dropped and built again at each start, so no data survives
        // a restart.
        properties.setProperty("hibernate.hbm2ddl.auto", "create");
        factory.setHibernateProperties(properties);
        return factory;
    }

    @Bean
    public HibernateTransactionManager transactionManager(SessionFactory sessionFactory) {
        // Binds a session to each @Transactional call, which is what lets
        // AbstractHibernateDao.getSession use getCurrentSession.
        return new HibernateTransactionManager(sessionFactory);
    }

    @Override
    public void configureViewResolvers(ViewResolverRegistry registry) {
        // Ignores the view name and locale and returns a fresh JSON view each time, so any view
        // name a controller returns renders its model as JSON.
        registry.viewResolver((viewName, locale) -> new MappingJackson2JsonView());
    }

}
