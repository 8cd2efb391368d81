package com.alibaba.doraemon.request;

/**
 * The "REQUEST" artifact: one download of a url, its answer given to the receiver.
 */
public interface Request {
    void setRequestUrl(String url);

    void setCacheable(boolean cacheable);

    boolean isCacheable();

    /** The key the answer is kept under in the cache. */
    String getCacheKey();

    /** A parameter sent with the request (a header such as "User-Agent"). */
    void setRequestParam(String key, String value);

    /** Names the caller in the request's track. */
    void setPerfTag(String perfTag);

    /** Marks a large download, which is streamed to the answer rather than held in memory. */
    void markHugeDownload();

    void setResponseReceiver(ResponseReceiver receiver);

    void start();

    /** Hears every request of the artifact from now on. */
    void registerStatisticsListener(RequestStatisticsListener listener);

    void unregisterStatisticsListener(RequestStatisticsListener listener);
}
