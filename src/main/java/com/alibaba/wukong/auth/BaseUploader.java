package com.alibaba.wukong.auth;

import com.selrovel.protocol.upload.OnUploadListener;
import com.selrovel.protocol.upload.Uploader;
import com.selrovel.protocol.upload.UploaderExtra;

/**
 * One way of uploading a file on the long connection: the original file, its upload's settings
 * and who hears of it; a kind says how the upload is made.
 */
public abstract class BaseUploader {
    public final String originalFilePath;
    public final UploaderExtra uploadExtra;
    public final Callback callback;

    public BaseUploader(String originalFilePath, UploaderExtra uploadExtra, Callback callback) {
        this.originalFilePath = originalFilePath;
        this.uploadExtra = uploadExtra;
        this.callback = callback;
    }

    public abstract Uploader upload(UploaderExtra extraMain, OnUploadListener listener);

    /** Hears of the uploader's upload. */
    public interface Callback {
    }
}
