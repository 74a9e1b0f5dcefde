package com.fenrivan.weathersys.example;

import com.fenrivan.weathersys.core.service.IdEntityService;

import org.springframework.stereotype.Service;

/**
 * 气象站服务
 */
@Service
public class StationService extends IdEntityService<Station, StationDao> {

}
