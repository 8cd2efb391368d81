/*
 * Exchanges an app key and open ID for an auth code, delivered through a success-or-failure
 * callback.
 */
package com.alibaba.android.dtencrypt;

/**
 * 动态authcode置换
 */
public interface DTGetCodeProxy {

    void getCode(String appKey, String openID, DTGetCodeCallback callback);

    interface DTGetCodeCallback {
        void onSuccess(String authCode);
        void onFail(String code, String message);
    }
}
