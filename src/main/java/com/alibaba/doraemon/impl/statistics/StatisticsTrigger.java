package com.alibaba.doraemon.impl.statistics;

import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the statistics when the app goes to the background or comes back; it follows the
 * "LIFECYCLE" artifact from the first listener on. Its handler thread runs the statistics' delayed
 * work.
 */
public class StatisticsTrigger implements APPStateListener {
    private static final StatisticsTrigger INSTANCE = new StatisticsTrigger();
    private final List<OnTriggerListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean registered;
    private Handler handler;

    public interface OnTriggerListener {
        void onEnterBackground();

        void onBackgroundSample();

        void onEnterForeground();

        void onForegroundSample();
    }

    public static StatisticsTrigger getInstance() {
        return INSTANCE;
    }

    public synchronized void addTriggerListener(OnTriggerListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (!registered) {
            LifecycleMonitor monitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");
            if (monitor != null) {
                monitor.registerAppStateListener(this);
                registered = true;
            }
        }
    }

    public void removeTriggerListener(OnTriggerListener listener) {
        listeners.remove(listener);
    }

    /** The handler of the statistics' own thread, started at the first call. */
    public synchronized Handler getHandler() {
        if (handler == null) {
            HandlerThread thread = new HandlerThread("StatisticsTrigger");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        return handler;
    }

    /** Runs the runnable once on the statistics' thread, delay ms from now. */
    public void triggerAtFixedDelay(Runnable runnable, long delay) {
        getHandler().postDelayed(runnable, delay);
    }

    /** Drops the runs of the runnable not yet made. */
    public void removeRunnabletrigger(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }

    @Override
    public void onEnterForeground() {
        for (OnTriggerListener listener : listeners) {
            listener.onEnterForeground();
        }
    }

    @Override
    public void onEnterBackground() {
        for (OnTriggerListener listener : listeners) {
            listener.onEnterBackground();
        }
    }
}
