package com.fenrivan.weathersys.core.constants;

/**
 * Properties文件配置常量.
 * 
 */
public abstract class PropertiesConfigConstants {
}
