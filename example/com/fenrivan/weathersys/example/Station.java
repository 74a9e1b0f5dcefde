/*
 * Hibernate entity for a station with a name and a province, and an id from IdEntity. Its property
 * names are the keys that the list endpoint filters and sorts on, such as flt_province and
 * sort_name.
 */
package com.fenrivan.weathersys.example;

import com.fenrivan.weathersys.core.entity.IdEntity;

import javax.persistence.Entity;

/**
 * 气象站
 */
@Entity
public class Station extends IdEntity {

    private String name;

    private String province;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

}
