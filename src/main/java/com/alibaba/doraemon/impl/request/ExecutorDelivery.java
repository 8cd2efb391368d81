package com.alibaba.doraemon.impl.request;

/**
 * Delivers on the thread that ran the request; the request queue moves the completion off the
 * main thread itself. A request cancelled meanwhile is finished without delivery.
 */
public class ExecutorDelivery implements ResponseDelivery {
    @Override
    public void postResponse(VolleyRequest<?> request, VolleyResponse<?> response) {
        postResponse(request, response, null);
    }

    @Override
    public void postResponse(VolleyRequest<?> request, VolleyResponse<?> response, Runnable runnable) {
        if (request.isCanceled()) {
            request.finish("canceled-at-delivery");
        } else {
            request.markDelivered();
            request.deliverResponse(response);
        }
        if (runnable != null) {
            runnable.run();
        }
    }

    @Override
    public void postResponse(VolleyRequest<?> request, Runnable runnable) {
        runnable.run();
    }

    @Override
    public void postError(VolleyRequest<?> request, VolleyError error) {
        postResponse(request, VolleyResponse.error(error), null);
    }
}
