package com.fenrivan.weathersys.example;

import com.fenrivan.weathersys.core.dao.IdEntityDao;

import org.springframework.stereotype.Repository;

/**
 * 气象站Dao
 */
@Repository
public class StationDao extends IdEntityDao<Station> {

}
