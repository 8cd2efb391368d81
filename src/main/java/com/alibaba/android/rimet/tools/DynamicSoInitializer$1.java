/*
 * Load callback for a dynamic native-library preload that only logs: success, and failure with its
 * code and message, go to the app log under the DynamicSoInitializer tag, while start and progress
 * events are ignored.
 */
package com.alibaba.android.rimet.tools;

import com.alibaba.android.dingtalkbase.dso.DynamicSoManager;

import unnamed.AppLogger;

public final class DynamicSoInitializer$1 implements DynamicSoManager.OnDynamicSoLoadCallback {
    DynamicSoInitializer$1() {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Object result) {
        AppLogger.log("general", "DynamicSoInitializer", "preload dynamic so success");
    }

    @Override
    public final void onException(String code, String message) {
        AppLogger.log("general", "DynamicSoInitializer", "preload dynamic so failed: " + code + ", " + message);
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }
}
