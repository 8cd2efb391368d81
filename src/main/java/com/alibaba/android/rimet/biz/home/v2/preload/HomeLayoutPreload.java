package com.alibaba.android.rimet.biz.home.v2.preload;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.android.rimet.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Views of the home screen inflated ahead of its layout, by layout id; each is handed out once.
 */
public class HomeLayoutPreload {
    private static final HomeLayoutPreload INSTANCE = new HomeLayoutPreload();
    private static final int[] PRELOAD_LAYOUTS = {R.layout.titlebar_home_new};

    public Map<Integer, View> preloadedViews = new ConcurrentHashMap<>();
    private Activity activity;

    public static HomeLayoutPreload getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void preload() {
        if (activity == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (int layoutId : PRELOAD_LAYOUTS) {
            if (!preloadedViews.containsKey(layoutId)) {
                preloadedViews.put(layoutId, inflater.inflate(layoutId, null, false));
            }
        }
    }

    /** The view preloaded for the layout, taken out of the cache; null if none. */
    public View obtainView(int layoutId) {
        return preloadedViews.remove(layoutId);
    }

    public View getPreloadedView(int layoutId) {
        return obtainView(layoutId);
    }

    public void release() {
        preloadedViews.clear();
        activity = null;
    }
}
