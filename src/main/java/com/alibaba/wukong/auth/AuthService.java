package com.alibaba.wukong.auth;

/**
 * Sign-in state of the messaging SDK: who is signed in.
 */
public class AuthService {
    private static final AuthService INSTANCE = new AuthService();

    private volatile long openId;

    public static AuthService getInstance() {
        return INSTANCE;
    }

    /** Signs the person with this id in again, as at the program's start. */
    public void autoLogin(long openId) {
        this.openId = openId;
    }

    public long getOpenId() {
        return openId;
    }

    public boolean isLogin() {
        return openId > 0;
    }

    /** Starts the push side of sign-in in the push process: keeps its context for the push core. */
    public void initPushCore(android.content.Context context) {
        pushContext = context == null ? null : context.getApplicationContext();
    }

    private volatile android.content.Context pushContext;

    /** Authenticates this device with the messaging server: it is known once a person is signed in. */
    public void authDevice(com.alibaba.wukong.Callback<Long> callback) {
        if (callback == null) {
            return;
        }
        if (isLogin()) {
            callback.onSuccess(openId);
        } else {
            callback.onException("not_login", "no one is signed in");
        }
    }
}
