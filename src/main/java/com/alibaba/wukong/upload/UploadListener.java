package com.alibaba.wukong.upload;

/**
 * Progress and result of one file upload of the messaging SDK.
 */
public interface UploadListener<T> {

    void onProgress(long total, long uploaded, int percent);

    void onSuccess(T result);

    void onException(int code, String reason);
}
