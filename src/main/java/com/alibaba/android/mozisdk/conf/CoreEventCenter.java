package com.alibaba.android.mozisdk.conf;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CoreEventListener;

/** The core listeners of a session; an event is handed to each of them by a dispatcher. */
public final class CoreEventCenter {
    public interface Dispatcher {
        void dispatch(CoreEventListener listener);
    }

    private final List<CoreEventListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(CoreEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CoreEventListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(Dispatcher dispatcher) {
        for (CoreEventListener listener : listeners) {
            dispatcher.dispatch(listener);
        }
    }
}
