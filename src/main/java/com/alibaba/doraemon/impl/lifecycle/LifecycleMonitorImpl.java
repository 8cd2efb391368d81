package com.alibaba.doraemon.impl.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.doraemon.ArtifactFetcher;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.lang.ref.WeakReference;

import unnamed.AppContextHolder3;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows the started activities of the application: the app is in the foreground while one is
 * started; the listeners are told each change.
 */
public class LifecycleMonitorImpl implements LifecycleMonitor, Application.ActivityLifecycleCallbacks {
    private final List<APPStateListener> listeners = new CopyOnWriteArrayList<>();
    private int started;
    private WeakReference<Activity> top = new WeakReference<>(null);

    /** Fetches the one monitor, following the application once it is known. */
    public static class Fetcher implements ArtifactFetcher {
        private final LifecycleMonitorImpl monitor = new LifecycleMonitorImpl();
        private boolean registered;

        @Override
        public Object getArtifact() {
            if (!registered) {
                init(AppContextHolder3.getInstance().getContext());
            }
            return monitor;
        }

        @Override
        public void init(Context context) {
            if (!registered && context != null && context.getApplicationContext() instanceof Application) {
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(monitor);
                registered = true;
            }
        }
    }

    @Override
    public void registerAppStateListener(APPStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregisterAppStateListener(APPStateListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isBackground() {
        return started <= 0;
    }

    @Override
    public Activity getForegroundTopActivity() {
        return isBackground() ? null : top.get();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            for (APPStateListener listener : listeners) {
                listener.onEnterForeground();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        top = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) {
            for (APPStateListener listener : listeners) {
                listener.onEnterBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
