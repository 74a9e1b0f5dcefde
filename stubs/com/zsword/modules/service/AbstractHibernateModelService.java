/*
 * Stand-in for the com.zsword.modules library, which no registry serves: only the members that
 * weathersys-core calls.
 */
package com.zsword.modules.service;

import com.zsword.modules.domain.PageBean;
import com.zsword.modules.domain.PageParam;
import com.zsword.modules.repository.AbstractHibernateDao;

import java.io.Serializable;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Entity service that hands on to its DAO, injected by its generic type, inside transactions.
 */
public abstract class AbstractHibernateModelService<T, ID extends Serializable, DAO extends AbstractHibernateDao<T, ID>> {

    protected DAO entityDao;

    @Autowired
    public void setEntityDao(DAO entityDao) {
        this.entityDao = entityDao;
    }

    @Transactional(readOnly = true)
    public T get(ID id) {
        return entityDao.get(id);
    }

    @Transactional
    public void delete(ID id) {
        entityDao.delete(id);
    }

    @Transactional(readOnly = true)
    public PageBean<T> findPage(PageParam pageParam, Map<String, Object> searchParams) {
        return entityDao.findPage(pageParam, searchParams);
    }

}
