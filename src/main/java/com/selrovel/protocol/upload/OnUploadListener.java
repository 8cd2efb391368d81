package com.selrovel.protocol.upload;

/**
 * Progress and result of one upload.
 */
public interface OnUploadListener {
    void onSuccess(UploadResult result);

    void onProgress(long total, long current, UploaderExtra extra);

    void onFailed(ErrorMsg.EStatus status);
}
