package com.alibaba.android.dingtalk.userbase;

import android.app.Activity;

import com.alibaba.wukong.Callback;

import java.util.Map;

/**
 * The Taobao/Alipay member sign-in (its SDK is the maker's and not in the program): it cannot be
 * started, which the callers are told.
 */
public class AliUserInterface {
    private static final AliUserInterface INSTANCE = new AliUserInterface();

    public static AliUserInterface getInstance() {
        return INSTANCE;
    }

    public interface AuthCallback {
        void onSuccess(String token, Map map);

        void onFail(String token, int errorCode, String errorMsg);
    }

    public void init(Activity activity, Callback callback) {
        callback.onException("not_supported", "member sign-in is not available");
    }

    public void oauth(Activity activity, AuthCallback callback) {
        callback.onFail(null, -1, "member sign-in is not available");
    }

    /** A shop member session for the screen (confirmed by the person when asked): the sign-in can't start, so none. */
    public void requestTbSession(Activity activity, boolean needConfirm,
                                 com.alibaba.android.dingtalkbase.rpc.ApiEventListener listener) {
        listener.onException("not_supported", "member sign-in is not available");
    }

    /** The shop member session last handed out; none, as the sign-in can't start. */
    public com.alibaba.android.dingtalk.userbase.model.UccInternalSessionObject getUccInternalSession() {
        return null;
    }
}
