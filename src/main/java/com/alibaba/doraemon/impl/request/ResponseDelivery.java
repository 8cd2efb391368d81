package com.alibaba.doraemon.impl.request;

public interface ResponseDelivery {
    /**
     * Delivers a response for the given request.
     */
    void postResponse(VolleyRequest<?> request, VolleyResponse<?> response);

    /**
     * Delivers a response for the given request. The provided
     * Runnable will be executed after delivery.
     */
    void postResponse(VolleyRequest<?> request, VolleyResponse<?> response, Runnable runnable);

    /**
     * Variant that carries no response object, only the Runnable for the request.
     */
    void postResponse(VolleyRequest<?> request, Runnable runnable);
    /**
     * Posts an error for the given request.
     */
    void postError(VolleyRequest<?> request, VolleyError error);
}
