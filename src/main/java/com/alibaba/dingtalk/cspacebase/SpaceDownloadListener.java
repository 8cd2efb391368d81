package com.alibaba.dingtalk.cspacebase;

/**
 * Hears how a file of the cloud space downloads: its progress, the local path it lands at, or the error.
 */
public interface SpaceDownloadListener {
    void onSuccess(String filePath);

    void onProgress(int progress, long current, long total);

    void onError(String errorCode, String errorMsg);
}
