/*
 * Contract for data objects that expose a readable and writable serializable ID.
 */
package com.fenrivan.weathersys.core.entity;

import java.io.Serializable;

/**
 * 数据对象，支持ID
 *
 */
public interface IdObject<ID extends Serializable> {

    ID getId();

    void setId(ID id);

}
