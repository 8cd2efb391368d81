package com.selrovel.protocol.android;

import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Request;
import com.selrovel.protocol.core.Response;
import com.selrovel.protocol.upload.ErrorMsg;
import com.selrovel.protocol.upload.OnUploadListener;
import com.selrovel.protocol.upload.UploadResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Sends a log archive to the file service of the long connection.
 */
public class LogUploader {

    public static void upload(File file, final OnUploadListener listener) {
        final byte[] data;
        try {
            data = readAll(file);
        } catch (IOException e) {
            if (listener != null) {
                listener.onFailed(ErrorMsg.EStatus.FILE_NOT_FOUND);
            }
            return;
        }
        Request request = Request.request("/upload/log").header("file-name", file.getName()).payload(data).build();
        LWP.ask(request, new Reply<Response>() {
            @Override
            public void on(Response response) {
                if (listener == null) {
                    return;
                }
                Constants.Status status = response == null ? Constants.Status.UNKNOWN : response.status();
                if (status == Constants.Status.OK) {
                    String mediaId = response.header("media-id");
                    listener.onProgress(data.length, data.length, null);
                    listener.onSuccess(new UploadResult(mediaId, mediaId));
                } else if (status.code < 100) {
                    listener.onFailed(ErrorMsg.EStatus.NETWORK_ERROR);
                } else {
                    listener.onFailed(ErrorMsg.EStatus.SERVER_ERROR);
                }
            }
        });
    }

    private static byte[] readAll(File file) throws IOException {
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
        }
    }
}
