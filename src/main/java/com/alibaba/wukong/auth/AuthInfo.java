package com.alibaba.wukong.auth;

/**
 * The messaging SDK's sign-in of a person, as a sign-in's callback gets it: who is signed in and
 * whether the server took the session (online) or it is kept while the server can't be reached
 * (offline).
 */
public interface AuthInfo {

    enum AuthStatus {
        ONLINE, OFFLINE
    }

    long getOpenId();

    AuthStatus getAuthStatus();
}
