package com.alibaba.alimei.framework;

/** A kind of error of the mail SDK: its code (the kind's name; no file gives the SDK's numbers) and message. */
public class SDKError {
    public static final SDKError Unknown = new SDKError("Unknown", "unknown error");
    public static final SDKError DentryPreviewFileTooLarge = new SDKError("DentryPreviewFileTooLarge", "file too large to preview");

    private final String errorCode;
    private final String errorMsg;

    private SDKError(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
