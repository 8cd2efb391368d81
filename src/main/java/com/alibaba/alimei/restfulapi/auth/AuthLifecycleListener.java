package com.alibaba.alimei.restfulapi.auth;

/** Told when the server finds an account's access token invalid or expired, so it can be signed in again. */
public interface AuthLifecycleListener {
    void onAccessTokenInvalid(int code, String accountName);

    void onAccessTokenExpired(int code, String accountName);
}
