package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;

/**
 * Answers a cacheable (or cache-only) request from the cache its answer was kept in.
 */
public class CacheDispatcher {
    /** True when the cache held the answer and it was delivered. */
    public static boolean deliveryDataFromCache(VolleyRequest<?> request, ResponseDelivery delivery) {
        RequestClientV2 client = request.getRequest();
        if (!client.isCacheable() && !client.isReadCacheOnly()) {
            return false;
        }
        Response cached = request.getCacheClient().onReadData(client);
        if (cached == null || !cached.isSuccess()) {
            return false;
        }
        delivery.postResponse(request, VolleyResponse.success(cached.getStatusCode(),
                (RequestInputStream) cached.getResponseBody(), cached.dataLength(), cached.getResponseHeaders()));
        return true;
    }
}
