/*
 * Describes the outcome of one JS API call as handed to NestJsapiCallback.onSuccess: result text,
 * a keep flag, an error code and an error message, each exposed both as a public field and through
 * a getter.
 */
package com.dingtalk.nest.core_plugin;

public final class NestJsapiResult {

    /**
     * * 成功时，表示返回数据； error 不为 0 时，errorMessage 表示错误信息
     */
    public String result;

    /**
     * 是否长保持
     */
    public boolean keep = false;

    /**
     * 为 0 表示成功， 非 0 表示错误码
     */
    public /*i32*/int errorCode = 0;

    public String errorMessage;

    /**
     * Leaves keep false and errorCode 0, so a default instance reads as success with a null result
     * and a null errorMessage.
     */
    public NestJsapiResult() {
    }

    public NestJsapiResult(String result, boolean keep, /*i32*/int errorCode, String errorMessage) {
        this.result = result;
        this.keep = keep;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public final String getResult() {
        return this.result;
    }

    public final boolean getKeep() {
        return this.keep;
    }

    public final /*i32*/int getErrorCode() {
        return this.errorCode;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public final String toString() {
        return "NestJsapiResult" + "{" +
                "result=" + this.result + "," +"keep=" + this.keep + "," +"errorCode=" + this.errorCode + "," +"errorMessage=" + this.errorMessage +
                "}";
    }

}
