// Stands in for the UC web engine's core: its memory cache of page resources, kept by url until cleared.
package com.uc.webview.export.extension;

import java.util.Map;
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
}
