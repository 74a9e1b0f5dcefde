/*
 * Stand-in for the com.zsword.modules library, which no registry serves: only the members that
 * weathersys-core calls.
 */
package com.zsword.modules.domain;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Sort orders by property name, in the order given.
 */
public class DataSort {

    private final Map<String, Boolean> orders = new LinkedHashMap<String, Boolean>();

    /**
     * Builds the sort from parameters keyed by property name, each valued asc or desc.
     */
    public static DataSort parseParams(Map<String, Object> params) {
        DataSort sort = new DataSort();
        for (Map.Entry<String, Object> param : params.entrySet()) {
            sort.orders.put(param.getKey(), !"desc".equalsIgnoreCase(String.valueOf(param.getValue())));
        }
        return sort;
    }

    /**
     * Property names mapped to true for ascending, false for descending.
     */
    public Map<String, Boolean> getOrders() {
        return Collections.unmodifiableMap(orders);
    }

}
