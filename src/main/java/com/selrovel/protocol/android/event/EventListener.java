package com.selrovel.protocol.android.event;

/**
 * Hears the events of the connection's requests.
 */
public interface EventListener {
    void onRPCEvent(String url, int type, boolean success);

    /**
     * A listener that does nothing until a method is overridden.
     */
    class EventListenerAdapter implements EventListener {
        @Override
        public void onRPCEvent(String url, int type, boolean success) {
        }
    }
}
