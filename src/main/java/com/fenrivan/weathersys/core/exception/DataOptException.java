/*
 * Unchecked exception for data operation failures shown on pages; each constructor passes its
 * message and cause straight to RuntimeException.
 */
package com.fenrivan.weathersys.core.exception;

/**
 * 页面 数据操作异常消息封装
 *
 */
public class DataOptException extends RuntimeException {

    private static final long serialVersionUID = -8952242875727850753L;

    public DataOptException() {
        super();
    }

    public DataOptException(String message) {
        super(message);
    }

    public DataOptException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataOptException(Throwable cause) {
        super(cause);
    }

}
