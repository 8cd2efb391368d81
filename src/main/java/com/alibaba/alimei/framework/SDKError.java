package com.alibaba.alimei.framework;

public class SDKError {
    public static final SDKError Unknown = new SDKError();
    public static final SDKError DentryPreviewFileTooLarge = new SDKError();
}
