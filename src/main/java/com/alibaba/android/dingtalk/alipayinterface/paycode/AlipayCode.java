package com.alibaba.android.dingtalk.alipayinterface.paycode;

import android.app.Activity;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.CallbackUtils;

import java.util.Map;

import unnamed.AuthResult;
import unnamed.IdentityCode;

/**
 * The payment app's pay code, as the module hands it out. Payment can't be had here: no payment
 * account is linked, so an authorization is refused, no account counts as authorized and no code
 * is made or paid with. The account and login info it is given are kept, and whether it was asked
 * to make codes.
 */
public class AlipayCode {
    private PayCodeCallback callback;
    private String alipayUserId;
    private String accessToken;
    private String loginId;
    private String loginToken;
    private boolean started;

    public synchronized void setCallback(PayCodeCallback callback) {
        this.callback = callback;
    }

    /** Asks the payment app to authorize the auth code; with no payment app it is refused. */
    public void auth(String authCode, Map<String, String> payInfo, Callback<AuthResult> callback) {
        CallbackUtils.onException(callback, "", "no payment account is linked");
    }

    public synchronized void setAlipayInfo(String alipayUserId, String accessToken) {
        this.alipayUserId = alipayUserId;
        this.accessToken = accessToken;
    }

    public synchronized void setLoginInfo(String loginId, String loginToken) {
        this.loginId = loginId;
        this.loginToken = loginToken;
    }

    /** Whether the account set is one the payment app authorized: none is, as none is linked. */
    public synchronized boolean isAuthorized() {
        return false;
    }

    /** Takes back the authorization: the account set is forgotten. */
    public void unAuth(Callback callback) {
        setAlipayInfo(null, null);
        CallbackUtils.onSuccess(callback, null);
    }

    public synchronized void startGenCode(Activity activity) {
        started = true;
    }

    public synchronized void startGenIdentityCode(Activity activity, IdentityCode identityCode) {
        started = true;
    }

    public synchronized boolean isStart() {
        return started;
    }

    /** A new code would be made now; none is, with no account linked. */
    public void refreshCode() {
    }

    public synchronized void stopGenCode() {
        started = false;
    }

    /** Asks the payment app for new identity codes; with no payment account linked it is refused. */
    public void refreshIdentityCode(java.util.List<IdentityCode> identityCodes, Callback callback) {
        CallbackUtils.onException(callback, "", "no payment account is linked");
    }
}
