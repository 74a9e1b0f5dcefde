package com.fenrivan.weathersys.core.dao;

import com.zsword.modules.repository.AbstractHibernateDao;

import java.io.Serializable;

/**
 * 自定义的实体Dao基类.
 * 
 */
abstract class AbstractEntityDao<T, ID extends Serializable> extends AbstractHibernateDao<T, ID> {

}
