package com.alibaba.alimei.restfulapi.v2.response;

/** Whether a dentry call went through, and the server's error code and message when it did not. */
public class DentryBaseResult {
    private boolean success;
    private long errorCode;
    private String errorMessage;

    public boolean isSuccess() {
        return success;
    }

    public long getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
