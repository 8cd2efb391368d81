package com.alibaba.doraemon.impl.health.Statistics.blank;

import android.app.Activity;

import java.util.Map;

/**
 * An activity lifecycle listener of the APM's lifecycle dispatcher that hears nothing until a
 * subclass overrides the events it needs.
 */
public abstract class SimpleApmActivityLifecycle {

    public void onActivityCreated(Activity activity, Map<String, Object> param, long beginTime) {
    }

    public void onActivityStopped(Activity activity, long timeStamp) {
    }

    public void onActivityDestroyed(Activity activity, long timeStamp) {
    }
}
