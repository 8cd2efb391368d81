package com.alibaba.doraemon.lifecycle;

import android.content.Context;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Follows the activities of the application: which one is in front.
 */
public class LifecycleMonitor implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private WeakReference<Activity> foregroundTop = new WeakReference<>(null);

    /** Starts following the application's activities, once. */
    public synchronized void register(Application application) {
        if (attached) {
            return;
        }
        attached = true;
        application.registerActivityLifecycleCallbacks(this);
        application.registerComponentCallbacks(this);
    }

    /** The activity last resumed and not yet paused; null when none is in front. */
    public synchronized Activity getForegroundTopActivity() {
        return foregroundTop.get();
    }

    /** The top activity, skipping one that is already finishing; null when there is none. */
    public synchronized Activity getForegroundTopActivityCompat() {
        Activity activity = foregroundTop.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    /**
     * Each activity event is also told to the callbacks registered here, after the top activity is kept;
     * the first screen started and the last one stopped tell the app state listeners of the foreground
     * and the background.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        synchronized (this) {
            foregroundTop = new WeakReference<>(activity);
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        synchronized (this) {
            if (foregroundTop.get() == activity) {
                foregroundTop = new WeakReference<>(null);
            }
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean enteredForeground;
        synchronized (this) {
            enteredForeground = startedCount++ == 0;
        }
        if (enteredForeground) {
            for (APPStateListener listener : appStateListeners) {
                listener.onEnterForeground();
            }
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        boolean enteredBackground;
        synchronized (this) {
            enteredBackground = startedCount > 0 && --startedCount == 0;
        }
        if (enteredBackground) {
            for (APPStateListener listener : appStateListeners) {
                listener.onEnterBackground();
            }
        }
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityStopped(activity);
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
        for (Application.ActivityLifecycleCallbacks callback : callbacks) {
            callback.onActivityDestroyed(activity);
        }
    }
    private final List<APPStateListener> appStateListeners = new CopyOnWriteArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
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
            app.registerComponentCallbacks(this);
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

    public synchronized boolean isBackground() {
        return startedCount <= 0;
    }

    public synchronized boolean isBackgroundCompat() {
        return isBackground();
    }

    private final List<MemStateListener> memStateListeners = new CopyOnWriteArrayList<>();

    public void registerMemStateListener(MemStateListener listener) {
        if (listener != null && !memStateListeners.contains(listener)) {
            memStateListeners.add(listener);
        }
    }

    public void unregisterMemStateListener(MemStateListener listener) {
        memStateListeners.remove(listener);
    }

    /** The system asks the application to trim its memory: told to the memory state listeners. */
    @Override
    public void onTrimMemory(int level) {
        for (MemStateListener listener : memStateListeners) {
            listener.onTrimMemory(level);
        }
    }

    @Override
    public void onLowMemory() {
        for (MemStateListener listener : memStateListeners) {
            listener.onLowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }
}
