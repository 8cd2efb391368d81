/*
 * Manages the client login session. It logs in through the OAuth service or with supplied tokens,
 * keeps the result in one shared in-memory AuthInfoImpl mirrored to AuthStore, and registers the
 * access token with the LWP connection. Login and refresh results flow into registerToken, whose
 * LWP reply chooses between online, offline but successful, a silent failure, or a quiet logout.
 * Login state is cached in the volatile state field and falls back to the store or the stored
 * tokens only while it is UNKNOWN. Login, logout and kick-out changes are announced both as a
 * local broadcast and as an app-scoped system broadcast carrying the encoded identity and tokens.
 */
package com.alibaba.wukong.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.idl.auth.client.OAuthIService;
import com.alibaba.wukong.idl.auth.models.OAuthModel;
import com.alibaba.wukong.idl.auth.models.RefreshTokenModel;
import com.alibaba.wukong.idl.setting.models.CloudSettingModel;
import com.alibaba.wukong.idl.setting.models.CloudSettingPushModel;
import com.alibaba.wukong.idl.setting.models.RegisterModel;
import com.alibaba.wukong.settings.CloudSetting;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.Reply;
import com.selrovel.protocol.core.Constants;
import com.selrovel.protocol.core.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.MetricsCounter;
import unnamed.SyncLogger;
import unnamed.LogTrace;
import unnamed.RpcCallback;
import unnamed.CloudSettingService2;
import unnamed.DataUtils;
import unnamed.ServiceLocator3;
import unnamed.PackCodec;

/**
 * The synchronized methods and the synchronized(AuthManager.this) blocks share this instance's
 * monitor, which guards writes to authInfo and its lazy load from AuthStore.
 */
public class AuthManager {

    public Context context;
    /**
     * isLoggedIn answers straight from SUCCESS or FAILED, and only UNKNOWN makes it consult
     * AuthStore and then the stored tokens. The field is volatile because reply callbacks and
     * executor tasks write it as well as callers, and each of them must see the other threads'
     * writes.
     */
    public volatile AuthState state = AuthState.UNKNOWN;

    /**
     * Single shared session record that the shown methods mutate in place. Its loaded flag tells
     * getOrLoadAuthInfo whether AuthStore still has to be read.
     */
    public AuthInfoImpl authInfo = new AuthInfoImpl();

    /**
     * Set by autoLogin. Until then updateToken returns without registering or refreshing.
     */
    public AtomicBoolean started = new AtomicBoolean();

    /**
     * value matches the integer that AuthStore.getLoginState returns. isLoggedIn compares it with
     * 1 for SUCCESS and -1 for FAILED, and any other number leaves the state unresolved.
     */
    public enum AuthState {
        UNKNOWN(0), SUCCESS(1), FAILED(-1);

        public int value;

        AuthState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Shared completion of loginLegacy, loginWithAuthParam and aLogin. The OAuth result is written
     * to authInfo and persisted under the manager's lock, and the new access token is then
     * registered as a silent first login, so a successful register broadcasts LOGIN.
     */
    public class LoginCallback implements Callback<OAuthModel> {

        public Callback<AuthInfo> callback;

        public LoginCallback(Callback<AuthInfo> callback, String domain) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(OAuthModel model) {
            synchronized (AuthManager.this) {
                authInfo.openId = DataUtils.toLong(model.openId);
                authInfo.accessToken = model.accessToken;
                authInfo.refreshToken = model.refreshToken;
                authInfo.expireTime = DataUtils.toLong(model.expertIn);
                // Setting loaded stops getOrLoadAuthInfo from overwriting these fresh values with
                // older stored ones.
                authInfo.loaded = true;
                AuthStore.getInstance().saveAuthInfo(authInfo);
                // Only the token's hash code goes into the log, not the token.
                SyncLogger.info("[Aut]", "auth callback" + authInfo.openId +
                        "," + (authInfo.accessToken == null ? null : authInfo.accessToken.hashCode()), "auth");
            }

            // Called outside the lock. With silent=true an UNAUTHORIZED register reply only
            // reports the error and does not log out, and with firstLogin=true a successful
            // register broadcasts LOGIN.
            registerToken(model.accessToken, true, callback, true);
        }

        @Override
        public void onException(String code, String reason) {
            // A failed login wipes the stored and cached session and sets state FAILED before the
            // error reaches the caller.
            initLogging();
            CallbackUtils.onException(callback, code, reason);
        }

        @Override
        public void onProgress(OAuthModel data, int progress) {

        }
    }

    /**
     * The store is initialized before anything reads it, and the DLogout metric is registered so
     * that later AuthTracker.logEvent calls are recorded.
     */
    public AuthManager(Context context) {
        this.context = context;
        initProvider(context);
        AuthTracker.initLogging();
    }

    /**
     * Initializes AuthStore with the context kept by the constructor.
     */
    public void initProvider(Context context) {
        AuthStore.getInstance().init(this.context);
    }

    /**
     * With creds true the access token is dropped from memory and from the store first.
     * refreshToken2 then requests a new pair using the refresh token, which this method leaves in
     * place.
     */
    public synchronized void refreshAfterReset(boolean creds, Callback<AuthInfo> callback) {
        if (creds) {
            authInfo.accessToken = null; // 如果重置了accessToken 就置空内存与本地的
            removeAccessToken();
        }

        refreshToken2(callback);
    }

    /**
     * Asks the OAuth service to kick the session identified by os and msgId, and the result
     * reaches callback through RpcCallback.
     */
    public void kick2(int os, String msgId, Callback<Void> callback) {
        SyncLogger.info("[TAG] Auth kick", "[Auth] kick " + os, "auth");
        RpcCallback<Void> rpcCallback = new RpcCallback<Void>(callback, true) {
        };
        ((OAuthIService) ServiceLocator3.get(OAuthIService.class)).kick(os, msgId, rpcCallback);
    }

    public void onDeviceTokenChanged(Callback<Void> callback) {
        // DeviceTokenReply forwards the LWP reply to callback on the UI thread.
        LWP.deviceTokenChanged(getDeviceId(), new DeviceTokenReply(this, callback));
    }

    public AuthInfoImpl getAuthInfo() {
        return getOrLoadAuthInfo(null);
    }

    public String getDeviceId() {
        return WKManager.getDeviceId(context);
    }

    /**
     * Under the lock, the first call copies the stored record into authInfo and sets loaded, so
     * concurrent callers load only once. Logging happens after the lock is released, and only for
     * the call that did the load. The shared authInfo object itself is returned, so callers see
     * later updates.
     */
    public final AuthInfoImpl getOrLoadAuthInfo(LogTrace trace) {
        boolean reload = false;
        synchronized (this) {
            if (!authInfo.loaded) {
                authInfo.copyFrom(AuthStore.getInstance().loadAuthInfo());
                authInfo.loaded = true;
                reload = true;
            }
        }
        if (reload) {
            if (trace != null) {
                trace.info("latest auth info: " + authInfo.openId + "@dingding, "
                        + (authInfo.accessToken == null ? null : authInfo.accessToken.hashCode()));
            } else {
                SyncLogger.info("[Auth]", "latest auth info: " + authInfo.openId +
                        "@dingding, " + (authInfo.accessToken == null ? null : authInfo.accessToken.hashCode()), "auth");
            }
        }
        return authInfo;
    }


    /**
     * The local broadcast goes first, then sendActionBroadcast builds a separate package-scoped
     * system broadcast that carries the same extras.
     */
    public void broadcastChange(String action, Bundle bundle) {
        SyncLogger.info("[TAG] Auth change", "[Auth] change to " + action, "auth");
        Intent intent = new Intent(action);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        sendActionBroadcast(action, intent);
    }

    /**
     * Returns without sending when the action is null or empty. The three auth actions are renamed
     * to the push-side ACTION_LOGOUT, ACTION_LOGIN and ACTION_KICKOUT actions, and any other
     * action is sent unchanged; for example, com.alibaba.wukong.auth.LOGOUT goes out as the push
     * ACTION_LOGOUT.
     */
    public final void sendActionBroadcast(String action, Intent localBroadcastIntent) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Intent intent = new Intent();
        if (localBroadcastIntent != null && localBroadcastIntent.getExtras() != null) {
            intent.putExtras(localBroadcastIntent.getExtras());
        }
        switch (action) {
            case "com.alibaba.wukong.auth.LOGOUT":
                intent.setAction("com.alibaba.dingtalk.push.ACTION_LOGOUT");
                break;
            case "com.alibaba.wukong.auth.LOGIN":
                intent.setAction("com.alibaba.dingtalk.push.ACTION_LOGIN");
                break;
            case "com.alibaba.wukong.auth.KICKOUT":
                intent.setAction("com.alibaba.dingtalk.push.ACTION_KICKOUT");
                break;
            default:
                intent.setAction(action);
                break;
        }

        // setPackage limits delivery to this app's own package. The extras add the app uid plus
        // ExtraEncoder output for the openId and both tokens, all read from authInfo at send time.
        intent.setPackage(context.getPackageName());
        intent.putExtra("DD_MN_ANDROID_APP_UID", CommonUtils.getApplicationUid(context));
        intent.putExtra("DD_MN_ANDROID_Z", ExtraEncoder.encode(String.valueOf(authInfo.openId)));
        intent.putExtra("DD_MN_ANDROID_Y", ExtraEncoder.encode(authInfo.accessToken));
        intent.putExtra("DD_MN_ANDROID_X", ExtraEncoder.encode(authInfo.refreshToken));
        context.sendBroadcast(intent);
    }

    /**
     * started is set first so that the updateToken call below is not ignored. openId 0 means no
     * user to resume: a stored id of 42 leads to logEvent(login, -1) and a quiet logout, while a
     * stored id of 0 returns with no change.
     */
    public void autoLogin(final long openId) {
        started.set(true);

        AuthInfoImpl info = getAuthInfo();
        // A null auth info counts as id 0.
        final long expected = info == null ? 0 : info.openId;
        if (openId == 0) {
            if (expected != openId) {
                AuthTracker.logEvent("login", "-1", true);
                logoutQuietly();
            }
            return;
        }

        // The id comparison and token registration run on the WKManager executor, so this method
        // returns before any register reply arrives.
        WKManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                LogTrace authLogin = SyncLogger.startTrace("[TAG] Auth authLogin", "auth");
                try {
                    authLogin.info("[Auth] autoLogin start");
                    synchronized (this) {
                        // When the stored non-zero id differs from the requested one, the session
                        // is logged out with notifyLegacyUI true, so LOGOUT is broadcast even if
                        // isLoggedIn would say false.
                        if (expected != openId) {
                            authLogin.error("[Auth] autoLogin fail, not match, " +
                                    "except " + expected + ", but " + openId);
                            logout(true);
                            return;
                        }
                        // Re-registers the stored access token. If that token is empty,
                        // updateToken falls back to a refresh.
                        String accessToken = getAccessToken();
                        updateToken(accessToken);
                    }
                } finally {
                    SyncLogger.endTrace(authLogin);
                }
            }
        });
    }

    /**
     * With an empty access token it refreshes only when a refresh token exists, and otherwise does
     * nothing. A non-empty token is registered silently, with no callback and no LOGIN broadcast.
     */
    public void updateToken(String accessToken) {
        if (!started.get()) {
            return;
        }

        if (TextUtils.isEmpty(accessToken)) {
            // 没有accessToken时，有refreshToken就刷新
            if (!TextUtils.isEmpty(authInfo.refreshToken)) {
                refreshToken2(null);
            }
            return;
        }

        registerToken(accessToken, true, null, false);
    }

    /**
     * Hands token to LWP and branches on the reply. OK marks the session ONLINE with state
     * SUCCESS. UNAUTHORIZED clears the access token in memory and in the store, then either only
     * reports the error (silent) or also logs out (not silent). Any other status keeps the session
     * OFFLINE with state SUCCESS and still reports success. The login paths pass silent=true and
     * refreshToken2 passes false.
     */
    public final void registerToken(final String token, final boolean silent, final Callback<AuthInfo> callback, final boolean firstLogin) {
        SyncLogger.info("[TAG] Auth login", "[Auth] reg start " + (token == null ? null : token.hashCode()), "auth");
        LWP.tokenChanged(token, new Reply() {
            public void onReply(Response response) {
                Constants.Status status = response.status();
                // handleRegisterResponse runs first, so cloud settings in the reply payload are
                // merged before the status is acted on. A false result leads to a quiet logout and
                // LOGIN_CONFLICT_ERR.
                boolean logoutNeeded = !handleRegisterResponse(response);
                if (logoutNeeded) {
                    AuthTracker.logEvent("login", "-2", true);
                    logoutQuietly();
                    CallbackUtils.onException(callback, "140001", "LOGIN_CONFLICT_ERR");
                    return;
                }

                if (status == Constants.Status.OK) {
                    SyncLogger.info("[TAG] Auth login", "[Auth] reg succ", "auth");

                    authInfo.authStatus = AuthInfo.AuthStatus.ONLINE;
                    state = AuthState.SUCCESS;

                    // 注销事件在 logout() 那里方法里发送
                    if (firstLogin) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("openId", authInfo.openId);
                        bundle.putString("domain", "dingding");
                        broadcastChange("com.alibaba.wukong.auth.LOGIN", bundle);
                    }

                    CallbackUtils.onSuccess(callback, authInfo);
                } else {
                    SyncLogger.error("[TAG] Auth login", "[Auth] reg fail " + status.code, "auth");
                    byte[] body = response.payload();

                    if (status == Constants.Status.UNAUTHORIZED) { // INVALID ACCESS TOKEN
                        String errCode = String.valueOf(status.code);
                        // The reply payload, decoded with the platform default charset, becomes
                        // the error message, and UNKNOWN_ERR is used when there is no payload.
                        String errMsg = body != null ? new String(body) : "UNKNOWN_ERR";
                        // 把失败的accessToken置空
                        authInfo.accessToken = null;
                        removeAccessToken();

                        // Silent callers keep the session and only see the error. Because the
                        // access token is now empty, a later autoLogin goes through updateToken to
                        // a refresh if a refresh token exists.
                        if (silent) {
                            CallbackUtils.onException(callback, errCode, errMsg);
                        } else {
                            AuthTracker.logEvent("login", errCode, true);
                            logoutQuietly();

                            CallbackUtils.onException(callback, errCode, errMsg);
                        }
                    } else {
                        // 不是UNAUTHORIZED，按离线处理，仍回调成功
                        state = AuthState.SUCCESS;

                        authInfo.authStatus = AuthInfo.AuthStatus.OFFLINE;

                        CallbackUtils.onSuccess(callback, authInfo);
                    }
                }
            }

            // LWP delivers the reply through on(Object), which casts it to Response and hands it
            // to onReply.
            @Override
            public void on(Object obj) {
                onReply((Response) obj);
            }
        });
    }

    /**
     * Holds the manager's lock while it checks the refresh token and starts the RPC. The OAuth
     * callbacks run later without that lock. The local variable accessToken holds authInfo's
     * refresh token.
     */
    public synchronized void refreshToken2(final Callback<AuthInfo> callback) {
        final String accessToken = getAuthInfo() == null ? null : getAuthInfo().refreshToken;

        LogTrace trace = null;
        try {
            trace = SyncLogger.startTrace("[TAG] Auth", "auth");
            trace.info("[Auth] refresh start " + (accessToken == null ? null : accessToken.hashCode()));
            // An empty refresh token cannot be exchanged, so the session is logged out and the
            // caller gets the UNAUTHORIZED status code. The finally block still ends the trace
            // after this return.
            if (TextUtils.isEmpty(accessToken)) {
                trace.error("[Auth] refresh fail, token null");
                AuthTracker.logEvent("refresh", "-1", true);

                logoutQuietly();

                CallbackUtils.onException(callback, "" + Constants.Status.UNAUTHORIZED.code,
                        "unauthorized, token is empty");
                return;
            }
        } finally {
            SyncLogger.endTrace(trace);
        }

        Callback<OAuthModel> oAuthCallback = new Callback<OAuthModel>() {
            @Override
            public void onException(String code, String reason) {
                // UNAUTHORIZED, 101002, 101004 or any code of 110000 and above forces a logout,
                // and every other code keeps the session as OFFLINE. For example, 110003 leads to
                // a logout and onException, while 500 leads to OFFLINE and onSuccess.
                int statusCode = DataUtils.parseInt(code);
                boolean logoutNeeded = false;
                if (Constants.Status.UNAUTHORIZED.code == statusCode ||
                        statusCode >= 110000 || statusCode == 101002 || statusCode == 101004) {
                    // 这些错误码需要重新登录
                    logoutNeeded = true;
                }

                AuthTracker.logEvent("refresh", code, logoutNeeded);

                if (logoutNeeded) {
                    logoutQuietly();
                    CallbackUtils.onException(callback, code, reason);
                } else {
                    state = AuthState.SUCCESS;
                    // 其他错误按离线处理
                    authInfo.authStatus = AuthInfo.AuthStatus.OFFLINE;
                    CallbackUtils.onSuccess(callback, authInfo);
                }
            }

            @Override
            public void onSuccess(OAuthModel model) {
                // The new values are kept in memory and saved before the temp-token check, so a
                // reply carrying only a temp token also stores its empty token fields.
                authInfo.accessToken = model.accessToken;
                authInfo.refreshToken = model.refreshToken;
                authInfo.expireTime = DataUtils.toLong(model.expertIn);
                SyncLogger.info("[Auth]", "refresh token succ "
                        + (authInfo.accessToken == null ? null : authInfo.accessToken.hashCode()), "auth");

                AuthStore.getInstance().saveTokens(
                        authInfo.accessToken,
                        authInfo.refreshToken,
                        authInfo.expireTime
                );

                if (!TextUtils.isEmpty(model.tempToken) &&
                        TextUtils.isEmpty(model.accessToken) && TextUtils.isEmpty(model.refreshToken)) {
                    // 只返回了临时token：保存后退出登录
                    AuthStore.getInstance().saveTempToken(model.tempToken, model.message);

                    AuthTracker.logEvent("refresh", "-2", true);

                    logoutQuietly();

                    CallbackUtils.onException(callback, "401", "tmpTokenLogin");
                    // Returning here skips registerToken and the ACTION_REFRESH broadcast.
                    return;
                } else {
                    // Announces the refresh only through sendActionBroadcast, with no local
                    // broadcast.
                    notifyAction("com.alibaba.dingtalk.push.ACTION_REFRESH");
                }

                // Registered non-silently, so if the fresh token is rejected as UNAUTHORIZED the
                // session is logged out.
                registerToken(model.accessToken, false, callback, false);
            }

            @Override
            public void onProgress(OAuthModel data, int progress) {
            }
        };
        RpcCallback<OAuthModel> rpcCallback = new RpcCallback<OAuthModel>(oAuthCallback) {
        };
        // The request is built from the refresh token with tempTokenSupport set. A reply that
        // carries only a tempToken is handled in onSuccess above.
        RefreshTokenModel model = AuthModelFactory.createRefreshTokenModel(accessToken, context);
        model.tempTokenSupport = true;
        ((OAuthIService) ServiceLocator3.get(OAuthIService.class)).refreshToken(model,
                rpcCallback);
    }

    /**
     * Validates the parameters, keeps the nickname in memory and logs in with the secret token,
     * and LoginCallback completes the session. Unlike aLogin and tokenLogin, it runs no conflict
     * check against a user who is already logged in.
     */
    @Deprecated
    public void loginLegacy(LoginParam loginParam, Callback<AuthInfo> callback) {
        String errMsg = validateLoginParam(loginParam);
        if (errMsg != null) {
            SyncLogger.error("[TAG] Auth login", "[Auth] param err", "auth");
            CallbackUtils.onException(callback, "101002",
                    "PARAMETER_ERR" + errMsg);
            return;
        }

        authInfo.nickname = loginParam.nickname;
        RpcCallback<OAuthModel> rpcCallback = new RpcCallback<OAuthModel>(new LoginCallback(callback, loginParam.domain)) {
        };
        OAuthIService oAuthIService = (OAuthIService) ServiceLocator3.get(OAuthIService.class);
        oAuthIService.loginWithToken(AuthModelFactory.createTokenLoginModel(loginParam, context), rpcCallback);
    }

    /**
     * Checks run in order and the first failure wins, so loginParam is null-checked before its
     * fields are read. Each message starts with a space because callers append it to
     * PARAMETER_ERR, giving for example "PARAMETER_ERR domain is empty". Returns null when every
     * check passes.
     */
    public final String validateLoginParam(LoginParam loginParam) {
        String errMsg = null;
        if (loginParam == null) {
            errMsg = " login param is null";
        } else if (TextUtils.isEmpty(loginParam.domain)) {
            errMsg = " domain is empty";
        } else if (loginParam.openId == 0) {
            errMsg = " openId can not be zero";
        } else if (TextUtils.isEmpty(loginParam.secretToken)) {
            errMsg = " secretToken is empty";
        }
        return errMsg;
    }

    /**
     * needCouple is passed through to AuthModelFactory.createLoginModel. As in loginLegacy, there
     * is no conflict check.
     */
    @Deprecated
    public void loginWithAuthParam(AuthParam authParam, boolean needCouple, Callback<AuthInfo> callback) {
        String errMsg = validateAuthParam(authParam);
        if (errMsg != null) {
            SyncLogger.error("[TAG] Auth login", "[Auth] param err", "auth");
            CallbackUtils.onException(callback, "101002",
                    "PARAMETER_ERR" + errMsg);
            return;
        }
        authInfo.nickname = authParam.nickname;
        RpcCallback<OAuthModel> rpcCallback = new RpcCallback<OAuthModel>(new LoginCallback(callback, authParam.domain)) {
        };
        OAuthIService oAuthIService = (OAuthIService) ServiceLocator3.get(OAuthIService.class);
        oAuthIService.login(AuthModelFactory.createLoginModel(authParam, context, needCouple), rpcCallback);
    }

    /**
     * Same first-failure rule as validateLoginParam, checking org, domain, appSecret, openId and
     * openSecret in that order.
     */
    public final String validateAuthParam(AuthParam authParam) {
        String errMsg = null;
        if (authParam == null) {
            errMsg = " register param is null";
        } else if (TextUtils.isEmpty(authParam.org)) {
            errMsg = " org is empty";
        } else if (TextUtils.isEmpty(authParam.domain)) {
            errMsg = " domain is empty";
        } else if (TextUtils.isEmpty(authParam.appSecret)) {
            errMsg = " appSecret is empty";
        } else if (authParam.openId == 0) {
            errMsg = " openId can not be zero";
        } else if (TextUtils.isEmpty(authParam.openSecret)) {
            errMsg = " openSecret is empty";
        }
        return errMsg;
    }

    /**
     * Runs on the caller's thread: the parameter check first, then checkConflict. If a different
     * user is logged in, checkConflict logs that user out and fails this login rather than
     * replacing the session.
     */
    public void aLogin(ALoginParam loginParam, Callback<AuthInfo> callback) {
        String errMsg = validateALoginParam(loginParam);
        if (errMsg != null) {
            SyncLogger.error("[TAG] Auth login", "[Auth] param err", "auth");
            CallbackUtils.onException(callback, "101002",
                    "PARAMETER_ERR" + errMsg);
            return;
        }

        if (!checkConflict(loginParam.openId, callback)) {
            return;
        }

        SyncLogger.info("[TAG] Auth", "[Auth] alogin start", "auth");

        RpcCallback<OAuthModel> rpcCallback = new RpcCallback<OAuthModel>(new LoginCallback(callback, loginParam.domain)) {
        };
        OAuthIService oAuthIService = (OAuthIService) ServiceLocator3.get(OAuthIService.class);
        oAuthIService.alogin(AuthModelFactory.createALoginModel(loginParam, context), rpcCallback);
    }

    /**
     * Requires a domain, a non-zero openId and a signature, checked in that order.
     */
    public final String validateALoginParam(ALoginParam loginParam) {
        String errMsg = null;
        if (loginParam == null) {
            errMsg = " login param is null";
        } else if (TextUtils.isEmpty(loginParam.domain)) {
            errMsg = " domain is empty";
        } else if (loginParam.openId == 0) {
            errMsg = " openId can not be zero";
        } else if (TextUtils.isEmpty(loginParam.signature)) {
            errMsg = " signature is empty";
        }
        return errMsg;
    }

    /**
     * Adopts an already issued token pair without an OAuth call. All of the work runs on the
     * WKManager executor, so even parameter errors reach callback asynchronously. expireTime is
     * stored as given and is not validated.
     */
    public void tokenLogin(TokenParam tokenParam, final Callback<AuthInfo> callback) {
        WKManager.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (tokenParam == null || TextUtils.isEmpty(tokenParam.domain) || tokenParam.openId == 0 ||
                        TextUtils.isEmpty(tokenParam.accessToken) || TextUtils.isEmpty(tokenParam.refreshToken)) {

                    CallbackUtils.onException(callback, "101002", "PARAMETER_ERR");
                    return;
                }

                if (!checkConflict(tokenParam.openId, callback)) {
                    return;
                }

                SyncLogger.info("[TAG] Auth", "[Auth] dlogin start " + tokenParam.openId, "auth");

                // Written and persisted under the manager's lock like LoginCallback does, and
                // loaded=true keeps the lazy load from replacing these values.
                synchronized (AuthManager.this) {
                    authInfo.openId = tokenParam.openId;
                    authInfo.accessToken = tokenParam.accessToken;
                    authInfo.refreshToken = tokenParam.refreshToken;
                    authInfo.expireTime = tokenParam.expireTime;
                    authInfo.loaded = true;

                    AuthStore.getInstance().saveAuthInfo(authInfo);
                    SyncLogger.info("[Aut]", "dlogin store: " + authInfo.openId +
                            "," + (authInfo.accessToken == null ? null : authInfo.accessToken.hashCode()), "auth");
                }
                // Silent first-login register: success broadcasts LOGIN, and an UNAUTHORIZED reply
                // reports the error without logging out.
                registerToken(tokenParam.accessToken, true, callback, true);
            }
        });
    }

    /**
     * When a session exists under a different openId, it calls logout(true), reports 101011 and
     * returns false. For example, a login for 9 while logged in as 7 is a conflict. The same id,
     * or no session at all, returns true.
     */
    public final boolean checkConflict(long openId, Callback<AuthInfo> callback) {
        AuthInfoImpl info = getAuthInfo();
        long currentOpenId = info == null ? 0 : info.getOpenId();
        if (isLoggedIn() && openId != currentOpenId) {
            SyncLogger.error("[TAG] Auth", "[Auth] login err, other already login", "auth");
            logout(true);
            CallbackUtils.onException(callback, "101011", "LOGIN_CONFLICT_ERR");
            return false;
        }
        return true;
    }

    /**
     * Setting FAILED makes isLoggedIn answer false from memory, without consulting the store,
     * until a register reply sets SUCCESS again.
     */
    public void clearCache() {
        SyncLogger.info("[Auth]", "clear auth cache", "auth");
        authInfo.clear();
        state = AuthState.FAILED;
    }

    /**
     * 获取openId
     */
    public long getOpenId() {
        // Looks up the id in this order: the in-memory value when loaded, then AuthStore's own
        // openId if it is non-zero, then a full load. Returns 0 when nothing is stored, and the
        // light trace is ended in finally on every return.
        LogTrace trace = null;
        try {
            trace = SyncLogger.startLightTrace("[Auth]", "auth");

            if (authInfo.loaded) {
                return authInfo.openId;
            }

            long openId = AuthStore.getInstance().getOpenId();
            if (openId != 0) {
                trace.info("get sp id " + openId);
                return openId;
            }

            AuthInfoImpl info = getOrLoadAuthInfo(trace);
            if (info == null) {
                return 0;
            }
            return info.openId;
        } finally {
            SyncLogger.endTrace(trace);
        }
    }

    /**
     * 退出当前登录
     */
    public synchronized void logout(boolean notifyLegacyUI) {
        // isLoggedIn is evaluated before the session is cleared, because clearing sets state
        // FAILED. With notifyLegacyUI false, LOGOUT is broadcast only when a session existed. The
        // broadcast follows the clear, so its token extras come from the cleared authInfo.
        // LWP.logout runs in both cases.
        SyncLogger.info("[TAG] Auth", "[Auth] logout succ "
                + CommonUtils.getStackMsg(new Throwable("Logout StackTrace")), "auth");

        if (notifyLegacyUI || isLoggedIn()) {
            initLogging();

            broadcastChange("com.alibaba.wukong.auth.LOGOUT", null);
        } else {
            initLogging();
        }

        LWP.logout();
    }

    /**
     * Null or empty names are ignored, so this method never clears an existing nickname. Otherwise
     * the memory and the store are updated together.
     */
    public synchronized void setNickname(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            this.authInfo.nickname = nickname;
            AuthStore.getInstance().saveNickname(nickname);
        }
    }

    /**
     * 被踢下线
     */
    public synchronized void kickOut(String msg) {
        // The session is cleared first, then KICKOUT is broadcast, with msg added under "msg" only
        // when it is non-empty.
        SyncLogger.info("[TAG] Auth", "[Auth] kick out", "auth");
        initLogging();
        if (!TextUtils.isEmpty(msg)) {
            Bundle bundle = new Bundle();
            bundle.putString("msg", msg);
            broadcastChange("com.alibaba.wukong.auth.KICKOUT", bundle);
        } else {
            broadcastChange("com.alibaba.wukong.auth.KICKOUT", null);
        }
    }

    /**
     * Wipes the persisted session in AuthStore and then the in-memory one through clearCache,
     * leaving state FAILED.
     */
    public void initLogging() {
        SyncLogger.info("[Auth]", "clear provider", "auth");
        AuthStore.getInstance().clear();
        clearCache();
    }

    /**
     * Synchronized, so a read waits for any lazy load or login write holding the same lock. The
     * call may itself trigger the lazy load.
     */
    public synchronized String getAccessToken() {
        AuthInfoImpl info = getAuthInfo();
        if (info == null) {
            return null;
        }
        return info.accessToken;
    }

    /**
     * Same locking and lazy load as getAccessToken.
     */
    public synchronized String getRefreshToken() {
        AuthInfoImpl info = getAuthInfo();
        if (info == null) {
            return null;
        }
        return info.refreshToken;
    }

    /**
     * Removes only the stored copy. Callers null authInfo.accessToken themselves, as registerToken
     * and refreshAfterReset do.
     */
    public void removeAccessToken() {
        SyncLogger.info("[Auth]", "remove access token", "auth");
        AuthStore.getInstance().removeAccessToken();
    }

    /**
     * Example: with state UNKNOWN, a store result of 0 and a refresh token present, state becomes
     * SUCCESS and the method returns true. With no tokens it returns false but leaves state
     * UNKNOWN, so the next call checks again.
     */
    public boolean isLoggedIn() {
        if (state == AuthState.SUCCESS) {
            return true;
        }

        if (state == AuthState.FAILED) {
            return false;
        }

        int result = AuthStore.getInstance().getLoginState();
        if (result == AuthState.SUCCESS.getValue()) {
            state = AuthState.SUCCESS;
            return true;
        }

        if (result == AuthState.FAILED.getValue()) {
            state = AuthState.FAILED;
            return false;
        }

        // Fallback when neither memory nor the store settles the state: either token counts as a
        // session.
        synchronized (this) {
            AuthInfoImpl info = getAuthInfo();
            if (TextUtils.isEmpty(info.accessToken) && TextUtils.isEmpty(info.refreshToken)) {
                return false;
            }
            state = AuthState.SUCCESS;
            return true;
        }
    }

    /**
     * Does not force the LOGOUT broadcast, but it is still sent when isLoggedIn is true.
     */
    public final void logoutQuietly() {
        logout(false);
    }

    /**
     * Sends only the package-scoped broadcast with the identity extras, with no local broadcast.
     */
    public void notifyAction(String action) {
        sendActionBroadcast(action, null);
    }

    /**
     * Decodes the register payload with the "p" codec into RegisterModel, then the nested
     * cloudSettingBytes into CloudSettingPushModel. Each entry is converted and the list is merged
     * into CloudSettingService2. A missing layer ends the processing early, exceptions are printed
     * and swallowed, and true is returned on every path.
     */
    public final boolean handleRegisterResponse(Response response) {
        try {
            byte[] payload = response.payload();
            if (payload == null) {
                return true;
            }

            RegisterModel registerModel = PackCodec.forName("p").cast(payload, RegisterModel.class);
            if (registerModel == null) {
                return true;
            }

            // bizErrorCode 140001 is only logged here and does not change the result.
            if (DataUtils.toInt(registerModel.bizErrorCode) == 140001) {
                SyncLogger.error("WKLog", "reg did duplicate", "auth");
            }

            if (registerModel.cloudSettingBytes == null) {
                return true;
            }

            CloudSettingPushModel cloudSettingPushModel =
                    PackCodec.forName("p").cast(registerModel.cloudSettingBytes, CloudSettingPushModel.class);
            if (cloudSettingPushModel == null) {
                return true;
            }

            ArrayList<CloudSetting> cloudSettings = new ArrayList<>();

            if (cloudSettingPushModel.cloudSettings == null) {
                return true;
            }

            for (CloudSettingModel settingModel : cloudSettingPushModel.cloudSettings) {
                CloudSetting cloudSetting = CloudSettingConverter.toCloudSetting(settingModel);
                cloudSettings.add(cloudSetting);
            }

            CloudSettingService2.getInstance().bulkMerge(cloudSettings);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Records auth decisions as DLogout metric events. The action goes into bizType, the reason
     * code into code, and the boolean into ret as 1 or 0; callers pass true when a logout follows.
     */
    public static class AuthTracker {
        public static volatile boolean initialized = false;

        /**
         * initialized is set only after register succeeds, so a failed registration is retried on
         * the next call.
         */
        public static void initLogging() {
            if (initialized) {
                return;
            }
            try {
                Set<String> stringDimensions = new HashSet<String>();
                Set<String> longDimensions = new HashSet<String>();
                longDimensions.add("ver");
                longDimensions.add("bizType");
                longDimensions.add("code");
                longDimensions.add("ret");
                MetricsCounter.register("DLogout", longDimensions, stringDimensions);
                initialized = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Events are dropped while the metric is unregistered. Failures are printed rather than
         * thrown, so a metrics error does not propagate into the auth flow.
         */
        public static void logEvent(String action, String code, boolean success) {
            if (!initialized) {
                return;
            }
            try {
                Map<String, String> longDimensions = new HashMap<String, String>();
                longDimensions.put("ver", "1.0");
                longDimensions.put("bizType", action);
                longDimensions.put("code", code);
                longDimensions.put("ret", success ? "1" : "0");
                MetricsCounter.commit("DLogout", longDimensions, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
