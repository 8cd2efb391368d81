package com.alibaba.doraemon.impl.request;

import java.io.IOException;
import java.util.Map;

/**
 * Sends one request over HTTP and reads the whole answer.
 */
public interface HttpStack {
    NetworkResponse performRequest(String url, VolleyRequest<?> request, Map<String, String> headers) throws IOException;
}
