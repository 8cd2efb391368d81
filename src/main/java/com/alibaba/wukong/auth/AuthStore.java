package com.alibaba.wukong.auth;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored copy of the messaging SDK's sign-in, kept in the app's preferences so a start signs
 * the person in again: id, tokens, expiry, nickname and the login state (1 signed in, -1 signed out,
 * 0 unknown). The temporary token a refresh may leave (with the server's message) outlives a
 * sign-out: it is what the next sign-in without a password uses.
 */
public class AuthStore {
    private static final AuthStore INSTANCE = new AuthStore();
    private static final String PREFS = "wk_auth";

    private volatile Context context;

    public static AuthStore getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    private SharedPreferences prefs() {
        Context c = context;
        if (c == null) {
            c = AuthService.currentApplication();
        }
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void saveAuthInfo(AuthInfoImpl info) {
        prefs().edit()
                .putLong("open_id", info.openId)
                .putString("access_token", info.accessToken)
                .putString("refresh_token", info.refreshToken)
                .putLong("expire_time", info.expireTime)
                .putString("nickname", info.nickname)
                .putInt("login_state", info.openId != 0 ? AuthManager.AuthState.SUCCESS.getValue()
                        : AuthManager.AuthState.UNKNOWN.getValue())
                .commit();
    }

    public synchronized AuthInfoImpl loadAuthInfo() {
        SharedPreferences prefs = prefs();
        AuthInfoImpl info = new AuthInfoImpl();
        info.openId = prefs.getLong("open_id", 0L);
        info.accessToken = prefs.getString("access_token", null);
        info.refreshToken = prefs.getString("refresh_token", null);
        info.expireTime = prefs.getLong("expire_time", 0L);
        info.nickname = prefs.getString("nickname", null);
        return info;
    }

    public long getOpenId() {
        return prefs().getLong("open_id", 0L);
    }

    public int getLoginState() {
        return prefs().getInt("login_state", AuthManager.AuthState.UNKNOWN.getValue());
    }

    /** Signs out: everything but the temporary token goes, and the state says signed out. */
    public synchronized void clear() {
        prefs().edit()
                .remove("open_id")
                .remove("access_token")
                .remove("refresh_token")
                .remove("expire_time")
                .remove("nickname")
                .putInt("login_state", AuthManager.AuthState.FAILED.getValue())
                .commit();
    }

    public synchronized void removeAccessToken() {
        prefs().edit().remove("access_token").commit();
    }

    public synchronized void saveTokens(String accessToken, String refreshToken, long expireTime) {
        prefs().edit()
                .putString("access_token", accessToken)
                .putString("refresh_token", refreshToken)
                .putLong("expire_time", expireTime)
                .commit();
    }

    public synchronized void saveTempToken(String tempToken, String message) {
        prefs().edit().putString("temp_token", tempToken).putString("temp_token_msg", message).commit();
    }

    public String getTempToken() {
        return prefs().getString("temp_token", null);
    }

    public String getTempTokenMessage() {
        return prefs().getString("temp_token_msg", null);
    }

    public synchronized void saveNickname(String nickname) {
        prefs().edit().putString("nickname", nickname).commit();
    }
}
