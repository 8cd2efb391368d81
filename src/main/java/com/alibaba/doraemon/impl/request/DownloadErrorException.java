package com.alibaba.doraemon.impl.request;

/**
 * A download that failed, with the error code the download service gave.
 */
public class DownloadErrorException extends Exception {
    private final String errCode;

    public DownloadErrorException(String errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public String getErrCode() {
        return errCode;
    }
}
