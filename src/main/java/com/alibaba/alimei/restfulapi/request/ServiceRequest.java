package com.alibaba.alimei.restfulapi.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One REST request: what a ServiceClient sends to the mail server. The account and its access
 * token, and the request's parameters by name (the JSON body goes under "data").
 */
public class ServiceRequest {

    public static final String PARAM_DATA = "data";

    private final String accountName;
    private final String accessToken;
    private final Map<String, String> params = new LinkedHashMap<>();

    public ServiceRequest(String accountName, String accessToken) {
        this.accountName = accountName;
        this.accessToken = accessToken;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void putParam(String name, String value) {
        params.put(name, value);
    }

    public String getParam(String name) {
        return params.get(name);
    }
}
