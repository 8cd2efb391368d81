package com.alibaba.alimei.restfulapi.exception;

/**
 * The mail server refused a REST call: its result code and message.
 */
public class ServiceException extends Exception {

    private final int resultCode;

    public ServiceException(int resultCode, String message) {
        super(message);
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "ServiceException{" + resultCode + ", " + getMessage() + "}";
    }
}
