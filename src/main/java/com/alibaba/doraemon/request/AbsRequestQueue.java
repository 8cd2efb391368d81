package com.alibaba.doraemon.request;

/**
 * The queue that runs the requests of the "REQUEST" artifact: one running request per url, the
 * others waiting on it, and requests kept by group (paused, resumed, cancelled together).
 */
public interface AbsRequestQueue<T> {
    void execute(T request);

    void launch(T request);

    void addRequest2Group(T request, String groupName);

    void removeRequestFromGroup(T request, String groupName);

    void cancelRequest(T request);

    void onRequestFinished(T request);

    void deliverFinsh(T request);

    void pauseRequestInGroup(String groupName);

    void cancelRequestsInGroup(String groupName, boolean mayInterruptIfRunning);

    void resumeRequestsInGroup(String groupName);
}
