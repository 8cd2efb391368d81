package com.alibaba.alimei.restfulapi.service.impl;

import com.alibaba.alimei.restfulapi.auth.AuthProvider;

/**
 * Base of the mail REST services: the account a service works for, whether its calls answer
 * asynchronously, and the account's access token. ServiceFactoryImpl makes them through the
 * two- or three-argument constructor.
 */
public abstract class BaseService {

    protected final AuthProvider authProvider;
    private final boolean asynchronousService;
    private final String accountName;

    protected BaseService(AuthProvider authProvider, boolean asynchronousService) {
        this(authProvider, asynchronousService, null);
    }

    protected BaseService(AuthProvider authProvider, boolean asynchronousService, String accountName) {
        this.authProvider = authProvider;
        this.asynchronousService = asynchronousService;
        this.accountName = accountName;
    }

    public String getAccountName() {
        return accountName;
    }

    public boolean isAsynchronousService() {
        return asynchronousService;
    }

    /**
     * The account's access token; throws when the account has none, so no request goes out
     * without one.
     */
    protected String getAccessTokenAndCheckValid() {
        return getAccessTokenAndCheckValid(accountName);
    }

    /** The given account's access token; throws when it has none. */
    protected String getAccessTokenAndCheckValid(String accountName) {
        String token = authProvider == null ? null : authProvider.getAccessToken(accountName);
        if (token == null || token.length() == 0) {
            throw new IllegalStateException("no valid access token for " + accountName);
        }
        return token;
    }
}
