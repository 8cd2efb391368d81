package com.alibaba.wukong.auth;

/**
 * The sign-in that AuthManager holds in memory: the person's id, tokens and their expiry, the
 * nickname, and whether it was loaded from the store yet.
 */
public class AuthInfoImpl implements AuthInfo {
    public long openId;
    public String accessToken;
    public String refreshToken;
    public long expireTime;
    public String nickname;
    public AuthStatus authStatus = AuthStatus.OFFLINE;
    public volatile boolean loaded;

    @Override
    public long getOpenId() {
        return openId;
    }

    @Override
    public AuthStatus getAuthStatus() {
        return authStatus;
    }

    /** Takes the stored sign-in's fields over; nothing stored clears them. */
    public void copyFrom(AuthInfoImpl other) {
        if (other == null) {
            clear();
            return;
        }
        openId = other.openId;
        accessToken = other.accessToken;
        refreshToken = other.refreshToken;
        expireTime = other.expireTime;
        nickname = other.nickname;
    }

    /** Forgets the person: the next read loads from the store again. */
    public void clear() {
        openId = 0;
        accessToken = null;
        refreshToken = null;
        expireTime = 0;
        nickname = null;
        authStatus = AuthStatus.OFFLINE;
        loaded = false;
    }
}
