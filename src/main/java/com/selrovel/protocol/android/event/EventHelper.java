package com.selrovel.protocol.android.event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the events of the connection's requests to the listeners.
 */
public class EventHelper {
    private static final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public static void addEventListener(EventListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public static void removeEventListener(EventListener listener) {
        listeners.remove(listener);
    }

    public static void onRPEvent(int type, String url, boolean success) {
        for (EventListener listener : listeners) {
            listener.onRPCEvent(url, type, success);
        }
    }
}
