package com.alibaba.alimei.framework;

/** A kind of error of the mail SDK: its code (the kind's name; no file gives the SDK's numbers) and message. */
public class SDKError {
    public static final SDKError Unknown = new SDKError("Unknown", "unknown error");
    public static final SDKError AccountNotLogin = new SDKError("AccountNotLogin", "account not signed in");
    public static final SDKError SpaceNotFound = new SDKError("SpaceNotFound", "space not found");
    public static final SDKError DentryServiceUpgrade = new SDKError("DentryServiceUpgrade", "the space service is being upgraded");
    public static final SDKError DentryDeleteBusinessError = new SDKError("DentryDeleteBusinessError", "dentry not deleted");
    public static final SDKError DentrySourceNotFound = new SDKError("DentrySourceNotFound", "dentry not found");
    public static final SDKError DentrySyncError = new SDKError("DentrySyncError", "dentries not synced");
    public static final SDKError ServiceError = new SDKError("ServiceError", "the server refused");
    public static final SDKError NetworkError = new SDKError("NetworkError", "network error");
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
