// Stands in for the UC web engine's core: its memory cache of page resources, kept by url until cleared, and the
// update of the core from a url, which fails: no core can be had here.
package com.uc.webview.export.extension;

import android.content.Context;
import android.webkit.ValueCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

public final class UCCore {
    private static final Map<String, Object> PRECACHED = new ConcurrentHashMap<>();

    private UCCore() {
    }

    public static void precacheResources(Map<String, ?> resources, Map<String, String> options) {
        PRECACHED.putAll(resources);
    }

    /** Clears the given urls, or all with null. */
    public static void clearPrecacheResources(String[] urls) {
        if (urls == null) {
            PRECACHED.clear();
        } else {
            for (String url : urls) {
                PRECACHED.remove(url);
            }
        }
    }

    /**
     * Updates the core from the url once the download checker allows it. No core can be fetched or installed here,
     * so the "failed" callback is told why (the checker held the download back, or there is no core to have).
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void updateUCCore(Context context, String url, Callable<Boolean> downloadChecker,
                                    HashMap<String, ValueCallback> callbacks, HashMap<String, Object> options) {
        String reason;
        try {
            reason = downloadChecker != null && !Boolean.TRUE.equals(downloadChecker.call())
                    ? "download not allowed" : "no core at " + url;
        } catch (Exception e) {
            reason = String.valueOf(e.getMessage());
        }
        ValueCallback failed = callbacks == null ? null : callbacks.get("failed");
        if (failed != null) {
            failed.onReceiveValue(reason);
        }
    }
}
