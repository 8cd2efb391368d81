package com.alibaba.doraemon.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The "LIFECYCLE" artifact: follows the application's activities. The application is in the
 * foreground while at least one of its activities is started; listeners hear each change, and
 * the activity resumed last is the foreground top activity.
 */
public class LifecycleMonitor implements Application.ActivityLifecycleCallbacks {
    private final List<APPStateListener> appStateListeners = new CopyOnWriteArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    private WeakReference<Activity> topActivity = new WeakReference<>(null);
    private int startedCount;
    private boolean attached;

    /** Starts following the activities of the context's application. */
    public synchronized void init(Context context) {
        if (attached || context == null) {
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(this);
            attached = true;
        }
    }

    public void registerAppStateListener(APPStateListener listener) {
        if (listener != null && !appStateListeners.contains(listener)) {
            appStateListeners.add(listener);
        }
    }

    public void unregisterAppStateListener(APPStateListener listener) {
        appStateListeners.remove(listener);
    }

    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        callbacks.remove(callback);
    }

    public Activity getForegroundTopActivity() {
        return topActivity.get();
    }

    public synchronized boolean isBackground() {
        return startedCount <= 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        topActivity = new WeakReference<>(activity);
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean toForeground;
        synchronized (this) {
            toForeground = startedCount++ == 0;
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityStarted(activity);
        }
        if (toForeground) {
            for (APPStateListener listener : appStateListeners) {
                listener.onEnterForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean toBackground;
        synchronized (this) {
            startedCount = Math.max(0, startedCount - 1);
            toBackground = startedCount == 0;
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityStopped(activity);
        }
        if (toBackground) {
            for (APPStateListener listener : appStateListeners) {
                listener.onEnterBackground();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (topActivity.get() == activity) {
            topActivity = new WeakReference<>(null);
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityDestroyed(activity);
        }
    }

    /** Starts following the application's activities. */
    public void register(Application application) {
        init(application);
    }
}
