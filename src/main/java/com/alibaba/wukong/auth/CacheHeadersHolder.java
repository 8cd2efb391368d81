/*
 * Serializable wrapper around a string map, so the map can be stored in a Bundle as one value.
 */
package com.alibaba.wukong.auth;

import java.io.Serializable;
import java.util.Map;

public class CacheHeadersHolder implements Serializable{

    public Map<String, String> headers;

    public CacheHeadersHolder(Map<String, String> headers) {
        this.headers = headers;
    }


    public Map<String, String> getHeaders() {
        return headers;
    }

}
