/*
 * Gives JPA entity subclasses a Long primary key whose value the parent model stores and whose
 * generation strategy is left to the provider.
 */
package com.fenrivan.weathersys.core.entity;

import com.zsword.modules.model.AbstractIdModel;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * 主键ID的实体
 *
 */
@MappedSuperclass
public class IdEntity extends AbstractIdModel<Long> {

    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.AUTO)
    public Long getId() {
        return super.getIdValue();
    }

    @Override
    public void setId(Long id) {
        super.setId(id);
    }

}
