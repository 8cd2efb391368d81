package com.alibaba.doraemon.lwp;

import java.util.Map;

/**
 * Told of a download of the "LWPFILEDOWNLOADER" artifact: each segment as it comes (with the
 * percent of the file reached), the end, a failure (its code and reason), and whether the long
 * connection served it (with the reply's "domain", if any) before the end or the failure.
 */
public interface LWPFileDownloadListener {
    void onProgress(LWPFileSegment segment, int speed);

    void onFinish(LWPFileSegment segment);

    void onException(String code, String msg);

    void onExtraInfo(boolean lwpSuccess, Map<String, String> map);
}
