package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.request.AbsRequestQueue;

/**
 * Makes the requests of the "REQUEST" artifact and holds the one queue they run in.
 */
public class RequestFactory {
    private static final AbsRequestQueue<RequestClientV2> QUEUE = new RequestQueueV2();

    public static AbsRequestQueue<RequestClientV2> getRequestQueue() {
        return QUEUE;
    }

    public static RequestClientV2 newRequest() {
        return new RequestClientV2();
    }
}
