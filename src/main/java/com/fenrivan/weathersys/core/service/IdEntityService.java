package com.fenrivan.weathersys.core.service;

import com.fenrivan.weathersys.core.dao.IdEntityDao;

import org.springframework.transaction.annotation.Transactional;

/**
 * 长整型ID主键的实体服务层
 */
@Transactional(readOnly = true)
public class IdEntityService<T, DAO extends IdEntityDao<T>> extends
        AbstractEntityService<T, Long, DAO> {

}
