/*
 * Shared helpers for controllers: a logger named after the concrete subclass, and final wrappers
 * over DataValidator for number-string and blank-value checks.
 */
package com.fenrivan.weathersys.core.web;

import com.zsword.modules.utils.data.DataValidator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 控制器支持模块
 */
public class ControllerSupport {

    /**
     * Current object logger
     */
    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    protected final boolean isNumberStr(String str) {
        return DataValidator.isNumberStr(str);
    }

    /**
     * 验证值是否为空
     */
    protected final boolean isValueBlank(Object value) {
        return DataValidator.isBlank(value);
    }

}
