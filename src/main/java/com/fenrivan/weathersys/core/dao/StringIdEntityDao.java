package com.fenrivan.weathersys.core.dao;

/**
 * 主键类型为String的实体Dao基类.
 * 
 */
public abstract class StringIdEntityDao<T> extends AbstractEntityDao<T, String> {

}
