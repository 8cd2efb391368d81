package com.alibaba.wukong.upload;

/**
 * Progress and result of one upload task, by task id.
 */
public interface UploadObserver {
    void updateUploadProgress(String taskId, int totalBytesWritten, int totalBytesExpectedToWrite, int percent);

    void onUploadFinished(String taskId, String mediaId);

    void onUploadFail(String taskId, int errorCode, String errorStr);
}
