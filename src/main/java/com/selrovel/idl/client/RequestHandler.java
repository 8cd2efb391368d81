package com.selrovel.idl.client;

import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.core.Request;

/**
 * Gets the outcome of one RPC call: the decoded result, or the error.
 */
public abstract class RequestHandler<T> {
    public abstract void onSuccess(T result);

    public abstract void caught(ResultError error, Throwable exception);

    private Request.Builder requestBuilder;
    private final java.util.List<RequestFilter> beforeFilters = new java.util.ArrayList<RequestFilter>();

    /** A filter the request passes before it is sent. */
    public void addBeforeFiler(RequestFilter filter) {
        beforeFilters.add(filter);
    }

    /** The request being built for this call; a handler may change it (its timeout, say). */
    public Request.Builder getRequestBuilder() {
        return requestBuilder;
    }

    public void setRequestBuilder(Request.Builder builder) {
        this.requestBuilder = builder;
        for (RequestFilter filter : beforeFilters) {
            filter.filter(new RequestContext(builder));
        }
    }
}
