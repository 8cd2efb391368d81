package com.alibaba.alimei.framework.exception;

import com.alibaba.alimei.framework.SDKError;

/** An error of the mail SDK: the SDK's own kind, or the server's result code and message. */
public class AlimeiSdkException extends Exception {

    private final SDKError apiError;
    private final int rpcResultCode;
    private final String rpcResultMsg;

    public AlimeiSdkException(SDKError apiError, int rpcResultCode, String rpcResultMsg) {
        super(rpcResultMsg);
        this.apiError = apiError;
        this.rpcResultCode = rpcResultCode;
        this.rpcResultMsg = rpcResultMsg;
    }

    public SDKError getApiError() {
        return apiError;
    }

    public int getRpcResultCode() {
        return rpcResultCode;
    }

    public String getRpcResultMsg() {
        return rpcResultMsg;
    }

    public String getErrorMsg() {
        return rpcResultMsg;
    }

    /** The server's message for people. */
    public String getRpcBusinessError() {
        return rpcResultMsg;
    }

    public static AlimeiSdkException buildSdkException(SDKError error) {
        return new AlimeiSdkException(error, 0, error.getErrorMsg());
    }

    /** The server's refusal: its result code and message. */
    public static AlimeiSdkException buildSdkException(com.alibaba.alimei.restfulapi.exception.ServiceException e) {
        return new AlimeiSdkException(SDKError.ServiceError, e.getResultCode(), e.getMessage());
    }

    public static AlimeiSdkException buildSdkException(com.alibaba.alimei.restfulapi.exception.NetworkException e) {
        return new AlimeiSdkException(SDKError.NetworkError, 0, e.getMessage());
    }
}
