package com.alibaba.doraemon.request;

/**
 * The "REQUEST" artifact: one download of a url, its answer given to the receiver.
 */
public interface Request {
    void setRequestUrl(String url);

    void setCacheable(boolean cacheable);

    /** Marks a large download, which is streamed to the answer rather than held in memory. */
    void markHugeDownload();

    void setResponseReceiver(ResponseReceiver receiver);

    void start();
}
