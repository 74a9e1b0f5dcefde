package com.fenrivan.weathersys.core.service;

import com.fenrivan.weathersys.core.dao.StringIdEntityDao;

/**
 * 字符串ID的实体服务类
 */
public abstract class StringIdEntityService<T, DAO extends StringIdEntityDao<T>>
        extends AbstractEntityService<T, String, DAO> {

}
