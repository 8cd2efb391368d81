package com.alibaba.wukong.sync.upstream;

import com.alibaba.wukong.sync.SyncListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The upstream side of the sync engine: the listeners of each topic, and whether it runs.
 */
public class UpstreamManager {
    private static final UpstreamManager INSTANCE = new UpstreamManager();

    private final Map<String, List<SyncListener>> listeners = new ConcurrentHashMap<>();
    private volatile boolean started;

    public static UpstreamManager getInstance() {
        return INSTANCE;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public void addListener(String topic, SyncListener listener) {
        List<SyncListener> list = listeners.get(topic);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(topic, list);
        }
        list.add(listener);
    }

    public List<SyncListener> getListeners(String topic) {
        return listeners.get(topic);
    }
}
