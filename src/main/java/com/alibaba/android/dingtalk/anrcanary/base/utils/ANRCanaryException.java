/*
 * Unchecked exception type for this library; its four constructors only forward a message, a
 * cause, both or neither to RuntimeException.
 */
package com.alibaba.android.dingtalk.anrcanary.base.utils;

public class ANRCanaryException extends RuntimeException {
    public ANRCanaryException() {
    }

    public ANRCanaryException(String message) {
        super(message);
    }

    public ANRCanaryException(Throwable cause) {
        super(cause);
    }

    public ANRCanaryException(String message, Throwable cause) {
        super(message, cause);
    }
}
