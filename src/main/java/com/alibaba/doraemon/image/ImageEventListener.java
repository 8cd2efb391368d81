package com.alibaba.doraemon.image;

import android.view.View;

/**
 * Told the events of image loads: errors, processing steps (cmd 3 when an image is shown), memory
 * and download progress.
 */
public interface ImageEventListener {
    void onError(int errorCode, String errorMessage, String mediaId, View view);

    void onImageProcessListener(int cmd, View view, String mediaId, long finalMemorySize);

    void onMemoryOverflow(long currentMemorySize, long finalMemorySize, String[] msg);

    void onDownloadProgressListener(View view, int progress, String mediaId);
}
