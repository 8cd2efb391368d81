package com.alibaba.android.sdk.calendar.auto;

/**
 * An error of the calendar SDK: where it comes from, its code and reason.
 */
public class CalsdkError {

    public CalsdkErrorDomain domain = CalsdkErrorDomain.CALSDK_ERROR_DOMAIN_CLIENT;
    public String code = "";
    public String reason = "";

    public CalsdkError() {
    }

    public CalsdkError(CalsdkErrorDomain domain, String code, String reason) {
        this.domain = domain;
        this.code = code;
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "CalsdkError{domain=" + domain + ", code=" + code + ", reason=" + reason + "}";
    }
}
