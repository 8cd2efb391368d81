package com.alibaba.android.dingtalkbase.performance.preload;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.AsyncViewPreLoaderListener;

/**
 * Per screen, a cache of views inflated ahead of time (by layout id), handed out by the screen's
 * layout inflater.
 */
public class AsyncViewPreLoader {
    private static final Map<Activity, AsyncViewPreLoader> LOADERS = new WeakHashMap<>();

    public final Map<Integer, View> cache = new HashMap<>();
    public boolean debug;
    public String tag = "AsyncViewPreLoader";
    public AsyncViewPreLoaderListener listener;

    public static synchronized AsyncViewPreLoader find(Activity activity) {
        return LOADERS.get(activity);
    }

    public static synchronized AsyncViewPreLoader get(Activity activity) {
        AsyncViewPreLoader loader = LOADERS.get(activity);
        if (loader == null) {
            loader = new AsyncViewPreLoader();
            LOADERS.put(activity, loader);
        }
        return loader;
    }

    public static synchronized void release(Activity activity) {
        LOADERS.remove(activity);
    }

    /** The inflater of the screen while preloading is on. */
    public static LayoutInflater wrap(Activity activity, LayoutInflater inflater) {
        get(activity);
        return inflater;
    }
}
