/*
 * Loads a list of weather-condition phrases, one per non-blank line, from a text file, keeping the
 * first occurrence of each line in file order. The static block loads the bundled resource at
 * class load, and loadConfigFile reloads when the source's timestamp has changed. The file last
 * used is remembered, so a later call with null reloads that same file. getWeatherDescs returns
 * whichever read-only list was published last.
 */
package com.fenrivan.weathersys.core.data.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 天气情况描述加载工具
 * 
 */
public abstract class WeatherDescUtils {
    
    private static Logger logger = LoggerFactory.getLogger(WeatherDescUtils.class);
    
    /** 配置文件编码 */
    private static final String DEFAULT_ENCODING = "UTF-8";

    /** 当前使用的配置文件 */
    private static File configFile;
    
    /** 电码配置文件路径 */
    private static final String CODE_CONFIG_FILE = "/weathersys/WeatherInfo.txt";
    
    /** 最近装载配置文件时间 */
    private static Date lastConfigTime;

    /** 天气情况描述列表 */
    private static volatile List<String> weatherDescs = null;
    
    // 加载电码配置文件
    static {
        try {
            loadConfigFile(null);
        } catch (IOException e) {
            logger.error("载入电码配置文件出错:-" + e.toString(), e);
            System.exit(-1);
        }
    }

    /**
     * 刷新加载配置文件.
     * 
     * @param loadFile 配置文件
     * @throws IOException IO异常
     */
    public static synchronized void loadConfigFile(File loadFile) throws IOException {
        // A null argument falls back first to the remembered file, and only then to the classpath
        // resource.
        if(loadFile == null)
            loadFile = configFile;
        
        URL resource = null;
        if(loadFile == null) {
            // As in WeatherCodeUtils, the path is URL-decoded, so escaped characters such as spaces
            // name the real file; a resource inside a jar is no file and is read through its URL.
            resource = WeatherDescUtils.class.getResource(CODE_CONFIG_FILE);
            String path = resource.getPath();
            if("file".equals(resource.getProtocol())) {
                loadFile = new File(URLDecoder.decode(path, DEFAULT_ENCODING));
            }
        }
        
        if(loadFile != null && ! loadFile.exists()) {
            throw new IOException("电码配置文件不存在!" + loadFile) ;
        }
        
        // The resolved file is remembered for later null calls. It stays null when the resource is
        // inside a jar, so those later calls read the resource again.
        configFile = loadFile;
        long configFileTime = configFile != null ? configFile.lastModified() : resource.openConnection().getLastModified();
        // As in WeatherCodeUtils, only the timestamp is compared. Switching to a different file
        // with the same modification time does not reload.
        if (lastConfigTime != null && lastConfigTime.getTime() == configFileTime) {
            return;
        }        
        
        // Read as UTF-8, as in WeatherCodeUtils, whatever the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(configFile != null ? new FileInputStream(configFile) : resource.openStream(), DEFAULT_ENCODING));
        try {
            // 去除重复行并保持原有顺序
            Set<String> datas = new LinkedHashSet<String>();
            
            String line = null;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if ("".equals(line))
                    continue;

                // The LinkedHashSet drops repeated lines but keeps the order in which they first
                // appear. For example, the lines a, b, a give the list [a, b].
                datas.add(line);
            }
            
            List<String> descs = new ArrayList<String>(datas);
            // 转换为不可更改List,防止被误操作
            weatherDescs = Collections.unmodifiableList(descs);
            
            if(lastConfigTime == null) {
                lastConfigTime = new Date();
            }
            lastConfigTime.setTime(configFileTime);
        } finally {
            if(reader != null)
                reader.close();
        }
    }

    /**
     * 获取天气情况描述
     * 
     * @return 天气情况描述
     */
    public static List<String> getWeatherDescs() {
        // Returns the published read-only list. Trying to modify it throws
        // UnsupportedOperationException.
        return weatherDescs;
    }
}
