package com.alibaba.android.dingtalkbase.event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An event center: listeners registered here are told of each event dispatched through it.
 */
public class EventCenterAPI {

    public static class Event {
        public int type;
        public Object data;
        /**
         * Where the event came from (1 is a push).
         */
        public int origin;
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    public void registerListener(EventListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(int type, Object data, int origin) {
        Event event = new Event();
        event.type = type;
        event.data = data;
        event.origin = origin;
        for (EventListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
