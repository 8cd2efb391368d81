package com.alibaba.alimei.restfulapi.auth;

/**
 * Hands the REST services the access token of a signed-in mail account.
 */
public interface AuthProvider {

    String getAccessToken(String accountName);
}
