package com.alibaba.alimei.eas.jni;

/**
 * EasException: the error that the EAS engine hands back to a callback's onException.
 */
public final class EasException {
    /** error code */
    public int code;
    /** error message */
    public String message;

    public EasException(final int code, final String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final String toString() {
        return "EasException{code=" + code + ",message=" + message + "}";
    }
}
