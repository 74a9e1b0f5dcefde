/*
 * Stand-in for the com.zsword.modules library, which no registry serves: only the members that
 * weathersys-core calls.
 */
package com.zsword.modules.exception;

/**
 * Unchecked error of a data operation.
 */
public class OperateDataException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public OperateDataException(String message) {
        super(message);
    }

    public OperateDataException(Throwable cause) {
        super(cause);
    }

}
