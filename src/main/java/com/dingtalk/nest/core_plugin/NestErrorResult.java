/*
 * Holds one network error as public mutable fields with getters; NestRequestListener.onFailure
 * takes it as its argument. The no-argument constructor leaves status at 0 and every string null,
 * while the six-argument constructor sets all fields in declaration order.
 */
package com.dingtalk.nest.core_plugin;

public final class NestErrorResult {

    public String scope;
    public /*i32*/int status = 0;
    public String code;
    public String developerMessage;
    public String reason;
    public String moreInfo;

    public NestErrorResult() {
    }

    public NestErrorResult(
            String scope,
            /*i32*/int status,
            String code,
            String developerMessage,
            String reason,
            String moreInfo) {
        this.scope = scope;
        this.status = status;
        this.code = code;
        this.developerMessage = developerMessage;
        this.reason = reason;
        this.moreInfo = moreInfo;
    }
    public final String getScope() {
        return this.scope;
    }
    public final /*i32*/int getStatus() {
        return this.status;
    }
    public final String getCode() {
        return this.code;
    }
    public final String getDeveloperMessage() {
        return this.developerMessage;
    }
    public final String getReason() {
        return this.reason;
    }
    public final String getMoreInfo() {
        return this.moreInfo;
    }

    @Override
    public final String toString() {
        // Fields are joined with commas and no spaces, and null fields print as the text null,
        // e.g. NestErrorResult{scope=null,status=0,code=null,...}.
        return "NestErrorResult" + "{" +
                "scope=" + this.scope + "," +"status=" + this.status + "," +"code=" + this.code + "," +"developerMessage=" + this.developerMessage + "," +"reason=" + this.reason + "," +"moreInfo=" + this.moreInfo +
                "}";
    }

}
