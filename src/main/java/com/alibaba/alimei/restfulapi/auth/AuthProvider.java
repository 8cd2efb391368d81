package com.alibaba.alimei.restfulapi.auth;

/**
 * Hands the REST services the access token of a signed-in mail account.
 */
public interface AuthProvider {

    String getAccessToken(String accountName);

    /** Who is told of a token found invalid or expired; none unless the provider has one. */
    default AuthLifecycleListener getAuthLifecycleListener() {
        return null;
    }
}
