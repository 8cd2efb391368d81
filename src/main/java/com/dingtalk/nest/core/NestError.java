/*
 * Serializable error record passed to failure callbacks such as NestAsyncInitComplete.onFailure.
 * Public fields hold whether the error is local, a numeric code, two messages, extra info and a
 * scope; the getters and toString only read them, and nothing checks code against NestErrorCode.
 */
package com.dingtalk.nest.core;

import java.io.Serializable;

/**
 * NestError 错误信息
 */
public final class NestError implements Serializable  {
    /**
     * The fixed serial id keeps serialized errors readable across compatible field changes;
     * changing it breaks reading back existing data.
     */
    private static final long serialVersionUID = -379300495657893933L;
    /**
     * 本地错误, true, 本地错误， false， 远端错误
     */
    public boolean isLocal = true;
    /**
     * 错误码：
     *    本地错误时，错误码为表示SDK错误， 比如 0 表示succeed， 1 表示未初始化
     */
    public int  code = 0;
    /**
     * 错误信息
     */
    public String developerMessage;
    /**
     * 原因：
     *   固定字符串
     */
    public String reason;
    /**
     * 附加信息
     */
    public String extraInfo;
    /**
     * 作用域：
     *    系统错误： system
     *    应用相关： application, 这需要传应用参数来判断
     *    业务错误： business
     */
    public String scope;

    /**
     * Defaults describe a local error with code 0, which NestErrorCode maps to SUCCEED; the string
     * fields stay null.
     */
    public NestError() {
    }

    /**
     * Copies all six values as given; nulls are allowed and print as null in toString.
     */
    public NestError(boolean isLocal, int code, String developerMessage,
                     String reason, String extraInfo, String scope) {
        this.isLocal = isLocal;
        this.code = code;
        this.developerMessage = developerMessage;
        this.reason = reason;
        this.extraInfo = extraInfo;
        this.scope = scope;
    }

    public final boolean getIsLocal() {
        return isLocal;
    }

    public final int getCode() {
        return code;
    }

    public final String getDeveloperMessage() {
        return developerMessage;
    }

    public final String getReason() {
        return reason;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public final String getScope() {
        return scope;
    }

    @Override
    public final String toString() {
        // Fields appear in declaration order, each as name=value separated by commas.
        StringBuilder s = new StringBuilder(120);
        s.append("NestError");
        s.append("{");
        s.append("isLocal=");
        s.append(isLocal);
        s.append(",");
        s.append("code=");
        s.append(code);
        s.append(",");
        s.append("developerMessage=");
        s.append(developerMessage);
        s.append(",");
        s.append("reason=");
        s.append(reason);
        s.append(",");
        s.append("extraInfo=");
        s.append(extraInfo);
        s.append(",");
        s.append("scope=");
        s.append(scope);
        s.append("}");
        return s.toString();
    }
}
