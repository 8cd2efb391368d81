package com.alibaba.doraemon.image.utils;

/**
 * Hands a caught throwable on to the caller unchecked.
 */
public final class Throwables {

    private Throwables() {
    }

    /** Throws an error or unchecked exception as it is; a checked one wrapped in a RuntimeException. */
    public static RuntimeException propagate(Throwable throwable) {
        if (throwable instanceof Error) {
            throw (Error) throwable;
        }
        if (throwable instanceof RuntimeException) {
            throw (RuntimeException) throwable;
        }
        throw new RuntimeException(throwable);
    }
}
