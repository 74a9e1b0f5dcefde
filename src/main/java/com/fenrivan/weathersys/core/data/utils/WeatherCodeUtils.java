/*
 * Loads three code tables (weather phenomena, wind direction, wind power) from a text file into
 * read-only maps, and turns codes into Chinese text. The static block loads the bundled resource
 * at class load. A later loadConfigFile call reloads the tables, or does nothing while the
 * source's timestamp is unchanged. Lookups go through loadDesc against whichever maps are
 * published at that moment, and the range helpers join two descriptions with 转. Tables from other
 * files, read by loadExtenalCodeFile, are kept under a key prefix in extenalCodeMap. Negative
 * temperatures are coded by adding their magnitude to 50.
 */
package com.fenrivan.weathersys.core.data.utils;

import com.fenrivan.weathersys.core.exception.DataOptException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 电码描述加载工具
 * 
 */
public abstract class WeatherCodeUtils {
    
    private static Logger logger = LoggerFactory.getLogger(WeatherCodeUtils.class);
    
    /** 代码配置文件默认编码 */
    private static final String DEFAULT_ENCODING = "UTF-8";
    
    /** 电码配置文件路径 */
    private static final String CODE_CONFIG_FILE = "/weathersys/WeatherCode.txt";

    /** 天气现象类别符 */
    private static final String PHENOMENA_TYPE = "天气现象]";

    /** 风向类别符 */
    private static final String WIND_DIRECTION_TYPE = "风向]";

    /** 风力类别符 */
    private static final String WIND_POWER_TYPE = "风力]";
    
    /** 最近装载配置文件时间 */
    private static Date lastConfigTime;
    
    /** 代码类型: 天气现象、风向、风力 */
    public static enum CodeType {
        WHEATHER_PHENOMENA, WIND_DIRECTION, WIND_POWER
    }

    /** 天气现象代码Map */
    private static Map<String, String> weatherPhenomenaMap = null;

    /** 风向代码Map */
    private static Map<String, String> windDirectionMap = null;

    /** 风力代码Map */
    private static Map<String, String> windPowerMap = null;
    
    /** 外部资源一规范定义的代码表 */
    private static Map<String, Map<String, String>> extenalCodeMap = new HashMap<String, Map<String,String>>();
    
    // 加载电码配置文件
    static {
        try {
            loadConfigFile(null);
        } catch (IOException e) {
            logger.error("载入电码配置文件出错:-" + e.toString(), e);
            // An IOException during class initialisation ends the whole JVM, so the program does
            // not go on running without the code tables.
            System.exit(-1);
        }
    }

    /**
     * 刷新加载配置文件.
     * 
     * @param configFile 配置文件
     * @throws IOException IO异常
     */
    public static synchronized void loadConfigFile(File configFile) throws IOException {
        URL resource = null;
        if (configFile == null) {
            // A null configFile falls back to the bundled classpath resource; getResource returns
            // null if the resource is absent, which throws before the path check. A resource
            // inside a jar is no file, so it is read through its URL.
            resource = WeatherCodeUtils.class.getResource(CODE_CONFIG_FILE);
            String path = resource.getPath();
            if ("file".equals(resource.getProtocol())) {
                // 将%符解码，以确保toURI().getPath()能代表文件路径
                // 例如：如果文件路径中存在含有空格（space）时，会将%20转码为空格，在读取时可能出现查找不到指定文件的问题
                path = URLDecoder.decode(path, DEFAULT_ENCODING);
                configFile = new File(path);
            }
        }
        
        if(configFile != null && ! configFile.exists()) {
            throw new IOException("电码配置文件不存在!" + configFile) ;
        }
        
        // The timestamp comes from the file, or from the URL connection for a resource inside a
        // jar. The check compares only this time, not which file was loaded, so any source with
        // the same time as the last load is skipped without being parsed.
        long configFileTime = configFile != null ? configFile.lastModified() : resource.openConnection().getLastModified();
        if (lastConfigTime != null && lastConfigTime.getTime() == configFileTime) {
            return;
        }        
        
        // The stream is decoded as UTF-8 whatever the platform charset is. The finally block below
        // closes it even if parsing fails.
        BufferedReader reader = new BufferedReader(new InputStreamReader(configFile != null ? new FileInputStream(configFile) : resource.openStream(), DEFAULT_ENCODING));
        Map<String, String> codeMap = null;
        // Filled apart from the published maps, so readers never see a map being filled.
        Map<String, String> phenomenaMap = weatherPhenomenaMap;
        Map<String, String> windDirMap = windDirectionMap;
        Map<String, String> windPowMap = windPowerMap;
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if ("".equals(line))
                    continue;

                // A line containing a type marker starts a new section, and the lines after it go
                // into a fresh map. If a marker appears twice, the later section replaces the
                // earlier one. A type whose marker never appears keeps its previously published
                // map.
                if (line.indexOf(PHENOMENA_TYPE) != -1) {
                    phenomenaMap = codeMap = new LinkedHashMap<String, String>();
                } else if (line.indexOf(WIND_DIRECTION_TYPE) != -1) {
                    windDirMap = codeMap = new LinkedHashMap<String, String>();
                } else if (line.indexOf(WIND_POWER_TYPE) != -1) {
                    windPowMap = codeMap = new LinkedHashMap<String, String>();
                } else {
                    // Before any marker, the first stray line is logged. A throwaway map then
                    // becomes current, so the lines that follow are read as code/description pairs
                    // into a map that is never published.
                    if (codeMap == null) {
                        logger.warn("Unknow Code Type: " + line);
                        codeMap = new LinkedHashMap<String, String>();
                        continue;
                    }
                    String code = line;
                    String desc = reader.readLine();
                    codeMap.put(code, desc);
                }
            }
            
            // 转换为不可更改Map,防止被误操作
            weatherPhenomenaMap = Collections.unmodifiableMap(phenomenaMap);
            // The maps are published one after another, so a concurrent reader could briefly see a
            // new phenomena map next to the old wind maps.
            windDirectionMap = Collections.unmodifiableMap(windDirMap);
            windPowerMap = Collections.unmodifiableMap(windPowMap);
            
            if(lastConfigTime == null) {
                lastConfigTime = new Date();
            }
            // The Date is created once and then mutated in place. The timestamp is recorded only
            // after all three maps are published, so a failed parse leaves the old time and the
            // next call retries.
            lastConfigTime.setTime(configFileTime);
        } finally {
            reader.close();
        }
    }

    /**
     * 加载指定代码类型的描述.
     * 
     * @param code 代码
     * @param type 代码类型
     * @return 代码描述
     */
    public static String loadDesc(String code, CodeType type) {
        // Returns null when the code is absent from the table. Codes are matched as exact strings,
        // so 5 and 05 are different keys.
        switch (type) {
        case WHEATHER_PHENOMENA:
            return weatherPhenomenaMap.get(code);
        case WIND_DIRECTION:
            return windDirectionMap.get(code);
        case WIND_POWER:
            return windPowerMap.get(code);
        default:
            throw new DataOptException("Unknow weather code type: " + type.name()); // 运行时异常
        }
    }
    
    /**
     * 加载所有天气现象代码.
     * 
     * @return 天气现象代码Map
     */
    public static Map<String, String> loadPhenomenaCodes() {
        return weatherPhenomenaMap;
    }
    
    /**
     * 加载所有风向代码.
     * 
     * @return 风向代码Map
     */
    public static Map<String, String> loadWindDirCodes() {
        return windDirectionMap;
    }
    
    /**
     * 加载所有风力代码.
     * 
     * @return 风力代码Map
     */
    public static Map<String, String> loadWindPowCodes() {
        return windPowerMap;
    }

    /**
     * 加载天气现象代码的描述.
     * 
     * @param code 代码
     * @return 天气现象描述
     */
    public static String loadPhenomenaDesc(String code) {
        return loadDesc(code, CodeType.WHEATHER_PHENOMENA);
    }

    /**
     * 加载起止天气现象代码的描述.
     * 
     * @param from 起始天气
     * @param to 终止天气
     * @return 起止天气现象描述。若起始天气与终止天气相同，则只输出一个描述；如果不同，使用“转”连接各自的文字描述
     */
    public static String loadPhenomenaDesc(String from, String to) {
        String fromDesc = loadPhenomenaDesc(from);

        // Equal codes give a single description. Otherwise the result is from's text, 转, and to's
        // text.
        if (from.equals(to))
            return fromDesc;
        else
            return fromDesc + '转' + loadPhenomenaDesc(to);
    }

    /**
     * 加载风向描述.
     * 
     * @param from 起始风向
     * @param to 终止风向
     * @return 起止风向描述。若起始风向与终止风向相同，则只输出一个风向；如果不同，使用“转”连接各自的文字描述，<br>
     * 如果风向为0，则直接取另一端的风向描述
     */
    public static String loadWindDirDesc(int from, int to) {
        // When exactly one end is 0, it takes the other end's code. For example, (0, 3) becomes
        // (3, 3) and yields only the description of 3, while (0, 0) yields 偏北 through
        // loadWindDirDesc(int).
        if (from != to) {
            if (from == 0) {
                from = to;
            } else if (to == 0) {
                to = from;
            }
        }

        String fromDesc = loadWindDirDesc(from);
        
        // 风向代码8等于0
        from = from == 0 ? 8 : from;
        to = to == 0 ? 8 : to;
        
        if (from == to)
            return fromDesc;
        else
            return fromDesc + '转' + loadWindDirDesc(to);
    }

    /**
     * 加载风力描述.
     * 
     * @param from 起始风力
     * @param to 终止风力
     * @return 起止风力描述。若起始风力与终止风力相同，则只输出一个描述；如果不同，使用“转”连接各自的文字描述
     */
    public static String loadWindPowDesc(int from, int to) {
        // Unlike wind direction, a zero end is not replaced here. So (0, 4) gives 3转 followed by
        // the description of code 4, because loadWindPowDesc(0) returns 3.
        String fromDesc = loadWindPowDesc(from);
        
        if (from == to)
            return fromDesc;
        else
            return fromDesc + '转' + loadWindPowDesc(to);
    }
    
    /**
     * 将风向代码转换为风向角度.
     * 
     * @param code 风向代码
     * @return 风向角度
     */
    public static int convertDirToAngle(int code) {
        // Each code below 8 is one 45-degree step. Code 2 gives 360 - 6*45 = 90, and code 0 gives
        // 0. Code 8 also gives 0, and codes above 8 are returned unchanged.
        if (code >= 8)
            return code == 8 ? 0 : code;
        
        return 360 - (8 - code) * 45;
    }
    
    /**
     * 加载风描述.
     * 
     * @param windDir 风向代码
     * @param windPow 风力代码
     * @return 风描述
     */
    public static String loadWindDesc(int windDir, int windPow) {
        // For example, (0, 0) gives 偏北风3级, because both int lookups have special cases for 0.
        return loadWindDirDesc(windDir) + '风' + loadWindPowDesc(windPow) + '级';
    }

    /**
     * 加载风向描述.
     * 
     * @param code 风向代码
     * @return 风向描述
     */
    public static String loadWindDirDesc(String code) {
        return loadDesc(code, CodeType.WIND_DIRECTION);
    }

    /**
     * 加载风力描述.
     * 
     * @param code 风力代码
     * @return 风力描述
     */
    public static String loadWindPowDesc(String code) {
        return loadDesc(code, CodeType.WIND_POWER);
    }
    
    /**
     * 加载外部代码配置文件.
     * 
     * @param configFile 配置文件
     * @param rootKey 代码表Key前缀
     * @throws IOException IO异常
     */
    public static synchronized void loadExtenalCodeFile(File configFile, String rootKey) throws IOException {
        // Unlike loadConfigFile, this method has no timestamp check and no classpath fallback.
        // Every call re-reads the file and overwrites the entries it produces.
        if(configFile == null || ! configFile.exists()) {
            throw new IOException("电码配置文件不存在!" + configFile) ;
        }
        
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(configFile), DEFAULT_ENCODING));
        Map<String, String> codeMap = null;
        
        Map<String, String> phenomenaMap = null;
        Map<String, String> windDirMap = null;
        Map<String, String> windPowMap = null;
        try {
            String line = null;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if ("".equals(line))
                    continue;

                if (line.indexOf(PHENOMENA_TYPE) != -1) {
                    phenomenaMap = codeMap = new LinkedHashMap<String, String>();
                } else if (line.indexOf(WIND_DIRECTION_TYPE) != -1) {
                    windDirMap = codeMap = new LinkedHashMap<String, String>();
                } else if (line.indexOf(WIND_POWER_TYPE) != -1) {
                    windPowMap = codeMap = new LinkedHashMap<String, String>();
                } else {
                    // Lines before any type marker are logged and dropped, one at a time.
                    if (codeMap == null) {
                        // Here stray lines before the first marker are skipped one by one. Unlike
                        // loadConfigFile, no throwaway map is set up.
                        logger.warn("Unknow Code Type: " + line);
                        continue;
                    }
                    String code = line;
                    String desc = reader.readLine();
                    codeMap.put(code, desc);
                }
            }
            
            // 转换为不可更改Map,防止被误操作
            if(phenomenaMap != null) {
                phenomenaMap = Collections.unmodifiableMap(phenomenaMap);
                // Keys are rootKey plus a fixed suffix. For example, rootKey x gives
                // x.phenomenaMap, x.windDirMap and x.windPowMap. A section missing from the file
                // leaves any earlier map under that key in place.
                extenalCodeMap.put(rootKey + ".phenomenaMap", phenomenaMap);
            }
            if(windDirMap != null) {
                windDirMap = Collections.unmodifiableMap(windDirMap);
                extenalCodeMap.put(rootKey + ".windDirMap", windDirMap);
            }
            if(windPowMap != null) {
                windPowMap = Collections.unmodifiableMap(windPowMap);
                extenalCodeMap.put(rootKey + ".windPowMap", windPowMap);
            }
        } finally {
            reader.close();
        }
    }
    
    /**
     * 加载代码Map
     * 
     * @param codeKey 代码表Key
     * @return 代码Map
     */
    public static Map<String, String> loadExtenalCodeMap(String codeKey){
        // Returns null for a key that no external file has produced.
        return extenalCodeMap.get(codeKey);
    }
    
    /**
     * 加载代码描述信息
     * 
     * @param codeKey 代码表Key
     * @param code 代码
     * @return 代码描述
     */
    public static String loadExtenalDesc(String codeKey, String code) {
        Map<String, String> codeMap = loadExtenalCodeMap(codeKey);
        if(codeMap == null)
            return null;
        return codeMap.get(code);
    }
    
    /**
     * 加载风向描述.
     * 
     * @param val 代码值
     * @return 风向描述
     */
    public static String loadWindDirDesc(int val) {
        // A 0 value is answered directly with 偏北 and never reaches the table.
        if(val == 0) {
            return "偏北";
        }
        
        String code = "" + val;
        return loadDesc(code, CodeType.WIND_DIRECTION);
    }

    /**
     * 加载风力描述.
     * 
     * @param val 代码值
     * @return 风力描述
     */
    public static String loadWindPowDesc(int val) {
        // A 0 value is answered directly with the text 3 and never reaches the table.
        if(val == 0) {
            return "3";
        }
        String code = "" + val;
        return loadDesc(code, CodeType.WIND_POWER);
    }
    
    /** 温度基数 */
    private static final int TEMPERATURE_RADIX = 50;
    
    /**
     * 温度转换为对应的代码
     *    -2  -> 52
     *    -1  -> 51
     *     2  ->  2
     *     3  ->  3
     *  
     * @param temperature 气温值
     * @return 代码
     */
    public static String temperatureToCode(int temperature) {
        // %2d pads to width two with a leading space, so 5 gives " 5" and 12 gives "12". A
        // negative value such as -2 becomes 2 + 50 = 52.
        if(temperature >= 0) {
            return String.format("%2d", temperature);
        }
        
        temperature = Math.abs(temperature) + TEMPERATURE_RADIX;
        return String.format("%2d", temperature);
    }
    
    /**
     * 代码转换为对应的温度：
     *              52 -> -2,   TEMPERATURE_RADIX - 52
     *              51 -> -1,   TEMPERATURE_RADIX - 51
     *               2 -> 2
     *               3 -> 3
     *  
     * @param code 代码
     * @return 气温值
     */
    public static int codeToTemperature(String code) {
        // Values below 50 come back as they are. Values of 50 and above are negated offsets, so 52
        // gives 50 - 52 = -2. The code must be a plain integer string, otherwise parseInt throws
        // NumberFormatException.
        int temperature = Integer.parseInt(code);
        
        if (temperature < TEMPERATURE_RADIX) {
            return temperature;
        } else {
            return TEMPERATURE_RADIX - temperature;
        }
    }
}
