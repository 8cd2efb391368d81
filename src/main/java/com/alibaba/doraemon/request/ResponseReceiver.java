package com.alibaba.doraemon.request;

/**
 * Told the course of a request: started, progress, finished with its answer.
 */
public interface ResponseReceiver {
    void onRequestStarted(Request request);

    void onRequestFinsh(Request request, Response response);

    void onProgressChange(Request request, long currentSize, long totalSize);
}
