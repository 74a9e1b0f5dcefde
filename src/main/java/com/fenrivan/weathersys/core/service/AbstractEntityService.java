package com.fenrivan.weathersys.core.service;

import com.zsword.modules.repository.AbstractHibernateDao;
import com.zsword.modules.service.AbstractHibernateModelService;

import java.io.Serializable;

/**
 * 实体服务的基本操作类
 */
abstract class AbstractEntityService<T, ID extends Serializable, DAO extends AbstractHibernateDao<T, ID>>
        extends AbstractHibernateModelService<T, ID, DAO> {

}
