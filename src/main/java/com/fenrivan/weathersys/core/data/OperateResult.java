/*
 * Result of a data operation, serialized as JSON fields success and message. A new result counts
 * as successful until setSuccess(false) is called.
 */
package com.fenrivan.weathersys.core.data;

/**
 * 数据操作结果
 */
public class OperateResult {

    /** 是否成功, 未设置时为成功 */
    private boolean success = true;

    /** 结果消息 */
    private String message;

    /**
     * Sets only the message and leaves success at its default of true.
     */
    public OperateResult(String message) {
        this.message = message;
    }

    /**
     * 是否成功
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * 结果消息
     */
    public String getMessage() {
        return message;
    }

}
