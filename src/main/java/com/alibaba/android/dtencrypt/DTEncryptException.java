/*
 * Checked exception for encryption and decryption failures. It carries a numeric error code, a
 * message, the domain it came from and whether a retry can help, plus a warning code and message
 * set after construction. printStackTrace also writes these fields to the Android log.
 */
package com.alibaba.android.dtencrypt;

import android.util.Log;

/**
 * 加解密异常
 */
public class DTEncryptException extends Exception {

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Domain getDomian() {
        return domain;
    }

    public ErrorCategory getErrorCategory() {
        return errorCategory;
    }

    public int getWarningCode() {
        return warningCode;
    }

    /**
     * The constructor does not set the warning fields, so they stay 0 and null until these setters
     * run.
     */
    public void setWarningCode(int warningCode) {
        this.warningCode = warningCode;
    }

    public String getWarningMsg() {
        return warningMsg;
    }

    public void setWarningMsg(String warningMsg) {
        this.warningMsg = warningMsg;
    }

    //错误码
    private int errorCode;
    //说明错误信息
    private String errorMsg;
    //错误归属域
    private Domain domain;
    //错误分类
    private ErrorCategory errorCategory;
    //警告码
    private int warningCode;
    //警告信息
    private String warningMsg;

    public DTEncryptException(int errorCode, String errorMsg, Domain domain, ErrorCategory errorCategory)
    {
        // errorMsg also becomes the Throwable message, so getMessage() and getErrorMsg() return
        // the same text.
        super(errorMsg);
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.domain = domain;
        this.errorCategory = errorCategory;
    }

    @Override
    public void printStackTrace() {
        super.printStackTrace();
        // Logged at error level under the tag "DTEncryptException", using each enum's string
        // value, e.g. "domain:domain_anhen, errorCategory:can_retry".
        Log.e(DTEncryptException.class.getSimpleName(), String.format("errorCode:%d, errorMsg:%s, domain:%s, errorCategory:%s", errorCode, errorMsg, domain.getValue(), errorCategory.getValue()));
    }

    /**
     * 错误归属域
     */
    public static enum Domain {
        DOMAIN_NULL("domain_null"),
        DOMAIN_ANHEN("domain_anhen");
        /**
         * String form printed by printStackTrace.
         */
        private String value;
        private Domain(String value) {
            this.value = value;
        }
        public final String getValue() {
            return value;
        }
    }

    /**
     * 错误类型
     */
    public static enum ErrorCategory {
        CAN_RETRY("can_retry"),
        CANNOT_RETRY("cannot_retry");
        private String value;
        private ErrorCategory(String value) {
            this.value = value;
        }
        public final String getValue() {
            return value;
        }
    }
}
