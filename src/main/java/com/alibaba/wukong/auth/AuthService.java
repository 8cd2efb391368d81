package com.alibaba.wukong.auth;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

/**
 * Sign-in state of the messaging SDK: who is signed in. It is the SDK's face of AuthManager, which
 * holds the sign-in (one a process, made with the application: a new application is a new
 * process) and the stored copy that a start takes up again.
 */
public class AuthService {
    private static final AuthService INSTANCE = new AuthService();

    private volatile AuthManager manager;

    public static AuthService getInstance() {
        return INSTANCE;
    }

    private static volatile java.lang.reflect.Method currentApplication;

    /** The application of this process (null outside an app). */
    static Context currentApplication() {
        try {
            if (currentApplication == null) {
                currentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            return (Application) currentApplication.invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The SDK's sign-in of this process; the kick-out push is taken from its making on. */
    public AuthManager getAuthManager() {
        Context app = currentApplication();
        AuthManager m = manager;
        if (m == null || (app != null && m.context != app)) {
            synchronized (this) {
                m = manager;
                if (m == null || (app != null && m.context != app)) {
                    m = new AuthManager(app);
                    manager = m;
                    ReceiverMessageHandler.register(new KickoutPushReceiver());
                }
            }
        }
        return m;
    }

    /**
     * Signs the person with this id in again, as at the program's start: their stored session is
     * registered with the server (its token refreshed where it has none); 0 signs out. A person whose
     * session this device does not keep is let in without tokens by the stand-in sign-in (the
     * program's own sign-in screens sign in through {@link #login}), a session of another person
     * signed out first.
     */
    public void autoLogin(long openId) {
        AuthManager m = getAuthManager();
        if (openId > 0 && openId != m.getOpenId()) {
            if (!TextUtils.isEmpty(m.getAccessToken()) || !TextUtils.isEmpty(m.getRefreshToken())) {
                m.logoutQuietly();
            }
            synchronized (m) {
                m.authInfo.clear();
                m.authInfo.openId = openId;
                m.authInfo.loaded = true;
                AuthStore.getInstance().saveAuthInfo(m.authInfo);
                m.state = AuthManager.AuthState.SUCCESS;
            }
        }
        m.autoLogin(openId);
    }

    /** Signs in with the secret token the program's login handed out for the person. */
    public void login(LoginParam param, Callback<AuthInfo> callback) {
        getAuthManager().loginLegacy(param, callback);
    }

    /** Signs the person out (their stored session too); notifyUi tells the app even when nobody was signed in. */
    public void logout(boolean notifyUi) {
        getAuthManager().logout(notifyUi);
    }

    public long getOpenId() {
        return getAuthManager().getOpenId();
    }

    public boolean isLogin() {
        return getAuthManager().isLoggedIn();
    }

    /** Starts the push side of sign-in in the push process: keeps its context for the push core. */
    public void initPushCore(android.content.Context context) {
        pushContext = context == null ? null : context.getApplicationContext();
    }

    private volatile android.content.Context pushContext;

    /** Registers this device with the messaging server (its id as the device token), signed in or not. */
    public void authDevice(Callback<Void> callback) {
        getAuthManager().onDeviceTokenChanged(callback);
    }
}
