// Stands in for the mini-app container's hook through which the program sets up the UC web kernel
// (the maker's): where the kernel's core is, its start, and the container's web view events.
package com.alipay.mobile.nebulauc.provider;

import android.content.Context;
import android.os.Bundle;

import com.alipay.mobile.nebulauc.impl.UCWebView;

public interface UcSdkSetupProvider {

    /** Told whether the kernel started. */
    interface UcSdkSetupCallback {
        void onSuccess(String message);

        void onFailed(Throwable error, String message);
    }

    String getCoreZipFilePath(Context context);

    boolean init(boolean async, Bundle bundle, UcSdkSetupCallback callback);

    void onWebViewCreateException(Throwable throwable);

    void onCoreInited();

    void onWebViewInit(Context context, UCWebView webView);

    void onWebViewCreated(Context context, UCWebView webView);
}
