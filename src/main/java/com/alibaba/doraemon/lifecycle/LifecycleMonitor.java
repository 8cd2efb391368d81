package com.alibaba.doraemon.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the activities of the application: which one is in front.
 */
public class LifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    private WeakReference<Activity> foregroundTop = new WeakReference<>(null);

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The activity last resumed and not yet paused; null when none is in front. */
    public synchronized Activity getForegroundTopActivity() {
        return foregroundTop.get();
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        foregroundTop = new WeakReference<>(activity);
    }

    @Override
    public synchronized void onActivityPaused(Activity activity) {
        if (foregroundTop.get() == activity) {
            foregroundTop = new WeakReference<>(null);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
