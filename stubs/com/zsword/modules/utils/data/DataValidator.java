/*
 * Stand-in for the com.zsword.modules library, which no registry serves: only the members that
 * weathersys-core calls.
 */
package com.zsword.modules.utils.data;

import org.apache.commons.lang3.StringUtils;

/**
 * Value checks.
 */
public abstract class DataValidator {

    /**
     * True only for a non-empty string of digits.
     */
    public static boolean isNumberStr(String str) {
        return StringUtils.isNumeric(str);
    }

    /**
     * True for null or a blank string.
     */
    public static boolean isBlank(Object value) {
        return value == null || (value instanceof CharSequence && StringUtils.isBlank((CharSequence) value));
    }

}
