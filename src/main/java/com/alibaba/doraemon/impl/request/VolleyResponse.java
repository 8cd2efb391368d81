package com.alibaba.doraemon.impl.request;

import com.alibaba.doraemon.request.RequestInputStream;

import java.io.InputStream;
import java.util.Map;

/**
 * What a dispatcher hands to the delivery: the body and its status, length and headers, or the
 * error.
 */
public class VolleyResponse<T> {
    public final int statusCode;
    public final T result;
    public final long length;
    public final Map<String, String> headers;
    public final VolleyError error;

    private VolleyResponse(int statusCode, T result, long length, Map<String, String> headers, VolleyError error) {
        this.statusCode = statusCode;
        this.result = result;
        this.length = length;
        this.headers = headers;
        this.error = error;
    }

    /** A body that is not yet a RequestInputStream is wrapped in one. */
    public static VolleyResponse<RequestInputStream> success(int statusCode, InputStream body, long length, Map<String, String> headers) {
        RequestInputStream stream = body == null || body instanceof RequestInputStream ? (RequestInputStream) body
                : new OutInputStream(body, length);
        return new VolleyResponse<RequestInputStream>(statusCode, stream, length, headers, null);
    }

    public static <T> VolleyResponse<T> error(VolleyError error) {
        return new VolleyResponse<T>(error.networkResponse != null ? error.networkResponse.statusCode : -1, null, 0, null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
