/*
 * Uploads a file in streaming mode and relays the uploader's callbacks to every registered
 * listener. startUpload sets the extras to streaming and starts Uploader.uploadFile with the inner
 * listener. When an UploadState is set, it stores the listener there before the upload starts and
 * the returned uploader after. The inner listener forwards progress only when the whole-percent
 * value rises, wraps success into UploadResult2 with the media ids, and turns failure into a code
 * and reason.
 */
package com.alibaba.wukong.auth;

import com.alibaba.wukong.upload.UploadListener;
import com.selrovel.protocol.upload.ErrorMsg;
import com.selrovel.protocol.upload.OnUploadListener;
import com.selrovel.protocol.upload.UploadResult;
import com.selrovel.protocol.upload.Uploader;
import com.selrovel.protocol.upload.UploaderExtra;

import unnamed.SyncLogger;
import unnamed.UploadResult2;

public class StreamUploadTask extends UploadTaskBase {
    public final OnUploadListener uploadListener = new OnUploadListener() {
        // Starts at 0, so a 0% report is never forwarded; it is kept per task instance.
        public volatile int lastProgress = 0;

        @Override
        public void onProgress(long fileSize, long uploadedFileSize, UploaderExtra extraMain) {
            // Skipping a non-positive size avoids dividing by zero below.
            if (fileSize <= 0) {
                return;
            }

            // Example: 2,500 of 10,000 bytes gives 25; a later 25 or lower is dropped, 26 is
            // forwarded.
            int curProgress = (int) (uploadedFileSize * 100 / fileSize);
            if (curProgress <= lastProgress) {
                return;
            }

            lastProgress = curProgress;
            for (UploadListener<UploadResult2> listener : listeners) {
                if (listener != null) {
                    listener.onProgress(fileSize, uploadedFileSize, lastProgress);
                }
            }
        }

        @Override
        public void onSuccess(UploadResult uploadResult) {
            String mediaId = uploadResult.getMediaId();
            String authMediaId = uploadResult.getAuthMediaId();
            SyncLogger.info("[TAG] UploadService", "[Upload] upload stream succ " + mediaId + " authMedia:" + authMediaId, "base");

            UploadResult2 result = new UploadResult2();
            result.mediaId = mediaId;
            result.authMediaId = authMediaId;
            for (UploadListener<UploadResult2> listener : listeners) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }
        }

        @Override
        public void onFailed(ErrorMsg.EStatus eStatus) {
            // A null status is replaced by ErrorMsg.UNKNOWN_ERROR for both the code and the
            // reason.
            int errorCode = (eStatus == null ? ErrorMsg.UNKNOWN_ERROR : eStatus).code();
            String reason = (eStatus == null ? ErrorMsg.UNKNOWN_ERROR : eStatus).reason();
            SyncLogger.error("[TAG] UploadService", "[Upload] upload stream fail " + errorCode + " " + reason, "base");

            for (UploadListener<UploadResult2> listener : listeners) {
                if (listener != null) {
                    listener.onException(errorCode, reason);
                }
            }
        }
    };

    public StreamUploadTask(UploaderExtra uploadExtra) {
        super(uploadExtra);
    }

    public void startUpload() {
        if (uploadState != null) {
            uploadState.listener = uploadListener;
        }
        uploadExtra.setStreaming(true);
        Uploader uploader = Uploader.uploadFile(uploadExtra, uploadListener);
        if (uploadState != null) {
            uploadState.uploader = uploader;
        }
    }
}
