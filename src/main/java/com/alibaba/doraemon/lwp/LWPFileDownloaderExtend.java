package com.alibaba.doraemon.lwp;

import java.util.Map;

/**
 * The "LWPFILEDOWNLOADER" artifact: downloads an lwp:// url over the long connection from byte
 * start (end -1: to the file's end), telling the listener of each segment; the controller (of type
 * C, may be null) cancels the download.
 */
public interface LWPFileDownloaderExtend<C> {
    void download(String url, long start, long end, boolean isHuge, Map<String, String> extras,
                  LWPFileDownloadListener listener, C controller, Map<String, String> headers);
}
