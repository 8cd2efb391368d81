package com.taobao.android.librace.exception;

/**
 * Thrown when the media engine can't be initialised.
 */
public class InitializationException extends Exception {

    public InitializationException(String message) {
        super(message);
    }

    public InitializationException(Throwable cause) {
        super(cause);
    }
}
