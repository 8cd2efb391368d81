package com.selrovel.idl.service;

/**
 * Why an RPC call failed: the status code and the reason given.
 */
public class ResultError {
    public final String code;
    public final String reason;

    public ResultError(String code, String reason) {
        this.code = code;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return code + " " + reason;
    }
}
