package com.alibaba.alimei.restfulapi.exception;

/**
 * A REST call that did not reach the mail server, or whose answer could not be read.
 */
public class NetworkException extends Exception {

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }
}
