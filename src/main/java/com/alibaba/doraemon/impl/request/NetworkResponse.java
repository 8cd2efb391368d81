package com.alibaba.doraemon.impl.request;

import java.util.Collections;
import java.util.Map;

/**
 * What the network gave back for one request: the status, the body and the headers.
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers == null ? Collections.<String, String>emptyMap() : headers;
    }

    /**
     * The message of the error that this response is.
     */
    public String toErrorMsg() {
        return "status " + statusCode + ", " + (data == null ? 0 : data.length) + " bytes";
    }
}
