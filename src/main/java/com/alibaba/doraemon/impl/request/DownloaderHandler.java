package com.alibaba.doraemon.impl.request;

/**
 * The handling of downloads over the long connection: who is told when one fails.
 */
public abstract class DownloaderHandler {

    /** Told of a failed download: the error code and what went wrong. */
    public interface ExceptionHandler {
        void onExceptionHandle(String code, String message);
    }
}
