/*
 * Uploader variant that pairs the main upload extras with a second set of stream extras. upload
 * ignores its extraMain argument, clears the streaming flag on streamExtra when present, and
 * passes both extras to Uploader.uploadFile.
 */
package com.alibaba.wukong.auth;

import com.selrovel.protocol.upload.OnUploadListener;
import com.selrovel.protocol.upload.Uploader;
import com.selrovel.protocol.upload.UploaderExtra;

public class StreamFileUploader extends BaseUploader {
    public UploaderExtra streamExtra;

    public StreamFileUploader(String originalFilePath, UploaderExtra uploadExtra, UploaderExtra streamExtra, Callback callback) {
        super(originalFilePath, uploadExtra, callback);
        this.streamExtra = streamExtra;
    }

    @Override
    public Uploader upload(UploaderExtra extraMain, OnUploadListener listener) {
        if (this.streamExtra != null) {
            this.streamExtra.setStreaming(false);
        }
        return Uploader.uploadFile(this.uploadExtra, this.streamExtra, listener);
    }
}
