package com.alibaba.wukong.sync.base;

import com.alibaba.wukong.sync.UnitSyncEventListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The sync event listeners of units. */
public enum UnitSyncEventListenerHolder {
    INSTANCE;

    public final List<UnitSyncEventListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(UnitSyncEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(UnitSyncEventListener listener) {
        listeners.remove(listener);
    }
}
