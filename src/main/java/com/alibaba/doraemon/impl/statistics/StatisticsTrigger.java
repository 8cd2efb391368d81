package com.alibaba.doraemon.impl.statistics;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the statistics when the app goes to the background or comes back; it follows the
 * "LIFECYCLE" artifact from the first listener on.
 */
public class StatisticsTrigger implements APPStateListener {
    private static final StatisticsTrigger INSTANCE = new StatisticsTrigger();
    private final List<OnTriggerListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean registered;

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
