/*
 * Executes one request, returning its raw response or throwing VolleyError.
 */
package com.alibaba.doraemon.impl.request;

public interface Network {

    NetworkResponse performRequest(VolleyRequest<?> request) throws VolleyError;
}
