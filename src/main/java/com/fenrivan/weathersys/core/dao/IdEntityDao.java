package com.fenrivan.weathersys.core.dao;

/**
 * 主键类型为Long的实体Dao基类.
 * 
 */
public abstract class IdEntityDao<T> extends AbstractEntityDao<T, Long> {

}
