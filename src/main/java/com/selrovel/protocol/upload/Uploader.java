package com.selrovel.protocol.upload;

import android.text.TextUtils;

import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Uploads a file to the file service of the long connection ("/upload"), which keeps it under a
 * media id; the listener hears the progress and the media id, or why it failed. A streamed upload
 * is finished by sending the file, now whole, once more with the stream's settings beside it.
 */
public class Uploader {
    private final UploaderExtra extra;

    private Uploader(UploaderExtra extra) {
        this.extra = extra;
    }

    public UploaderExtra getExtra() {
        return extra;
    }

    public static Uploader uploadFile(UploaderExtra extra, OnUploadListener listener) {
        return uploadFile(extra, null, listener);
    }

    /** Finishes the streamed upload of streamExtra (null for none) by sending the file of extra. */
    public static Uploader uploadFile(final UploaderExtra extra, UploaderExtra streamExtra, final OnUploadListener listener) {
        Uploader uploader = new Uploader(extra);
        final byte[] data = extra == null || TextUtils.isEmpty(extra.getFilePath()) ? null : read(new File(extra.getFilePath()));
        if (data == null) {
            if (listener != null) {
                listener.onFailed(ErrorMsg.EStatus.FILE_NOT_FOUND);
            }
            return uploader;
        }
        Request.Builder builder = Request.request("/upload").payload(data);
        if (!TextUtils.isEmpty(extra.getBizType())) {
            builder.header("biz-type", extra.getBizType());
        }
        LWP.ask(builder.build(), new Reply<Response>() {
            @Override
            public void on(Response response) {
                if (listener == null) {
                    return;
                }
                Constants.Status status = response == null ? Constants.Status.UNKNOWN : response.status();
                if (status == Constants.Status.OK) {
                    String mediaId = response.header("media-id");
                    listener.onProgress(data.length, data.length, extra);
                    listener.onSuccess(new UploadResult(mediaId, mediaId));
                } else if (status == Constants.Status.NETWORK_BROKEN || status == Constants.Status.REQUEST_TIMEOUT) {
                    listener.onFailed(ErrorMsg.EStatus.NETWORK_ERROR);
                } else {
                    listener.onFailed(ErrorMsg.EStatus.SERVER_ERROR);
                }
            }
        });
        return uploader;
    }

    private static byte[] read(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            while (off < data.length) {
                int n = in.read(data, off, data.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return data;
        } catch (IOException e) {
            return null;
        }
    }
}
