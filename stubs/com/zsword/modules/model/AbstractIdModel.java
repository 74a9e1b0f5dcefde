/*
 * Stand-in for the com.zsword.modules library, which no registry serves: only the members that
 * weathersys-core calls.
 */
package com.zsword.modules.model;

import java.io.Serializable;

/**
 * A model object that holds its id.
 */
public abstract class AbstractIdModel<ID extends Serializable> {

    private ID id;

    /**
     * The id as held, for subclasses that map getId.
     */
    protected ID getIdValue() {
        return id;
    }

    public ID getId() {
        return id;
    }

    public void setId(ID id) {
        this.id = id;
    }

}
