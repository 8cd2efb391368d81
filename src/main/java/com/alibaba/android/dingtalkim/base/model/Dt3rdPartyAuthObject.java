package com.alibaba.android.dingtalkim.base.model;

import java.io.Serializable;

/**
 * The outcome of authorising a third-party app: an auth code, or an error code and message.
 */
public class Dt3rdPartyAuthObject implements Serializable {
    private final int errorCode;
    private final String errorMsg;
    private final String authCode;

    public Dt3rdPartyAuthObject(int errorCode, String errorMsg, String authCode) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.authCode = authCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getAuthCode() {
        return authCode;
    }
}
