package com.alibaba.doraemon.health;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The power monitor's link to the program: its provider, and the count of long-connection calls
 * made by each path (the calls wake the radio).
 */
public class HealthPowerInterface {
    private static volatile HealthPowerInterfaceProvider sProvider;
    private static final Map<String, AtomicInteger> RPC_COUNTS = new ConcurrentHashMap<>();
    private static final List<RpcEventListener> LISTENERS = new CopyOnWriteArrayList<>();

    /** Hears each call on the long connection: its url, type (101: an answer to a request) and result. */
    public interface RpcEventListener {
        void onRpcEvent(String url, int type, boolean success);
    }

    public static void addRpcEventListener(RpcEventListener listener) {
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    public static void removeRpcEventListener(RpcEventListener listener) {
        LISTENERS.remove(listener);
    }

    public static void setInterfaceProvider(HealthPowerInterfaceProvider provider) {
        sProvider = provider;
    }

    public static HealthPowerInterfaceProvider getInterfaceProvider() {
        return sProvider;
    }

    /** A call on the long connection ended. */
    public static void notify(String url, int type, boolean success) {
        if (url == null) {
            return;
        }
        AtomicInteger count = RPC_COUNTS.get(url);
        if (count == null) {
            count = new AtomicInteger();
            AtomicInteger old = ((ConcurrentHashMap<String, AtomicInteger>) RPC_COUNTS).putIfAbsent(url, count);
            if (old != null) {
                count = old;
            }
        }
        count.incrementAndGet();
        for (RpcEventListener listener : LISTENERS) {
            listener.onRpcEvent(url, type, success);
        }
    }

    public static int getRpcCount(String url) {
        AtomicInteger count = RPC_COUNTS.get(url);
        return count == null ? 0 : count.get();
    }
}
