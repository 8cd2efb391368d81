package com.alibaba.android.dingtalkim.imtools;

import android.util.SparseArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The count-downs of the chat's messages that go after a time (burn-after-reading), by message id; each count-down
 * tells the screens' listeners (one a screen) the seconds left. No chat of the build burns its messages, so none
 * counts down.
 */
public class MessageCountDownManager {
    private static final MessageCountDownManager INSTANCE = new MessageCountDownManager();
    private final Map<Long, CountDownItem> items = new ConcurrentHashMap<Long, CountDownItem>();

    public static MessageCountDownManager getInstance() {
        return INSTANCE;
    }

    /** The count-down of the message, or null where it has none. */
    public CountDownItem getCountDownItem(long messageId) {
        return items.get(messageId);
    }

    /** Hears the seconds left of a message's count-down. */
    public interface OnMessageTimerListener {
        void onRemainTimer(long messageId, long remainSeconds);
    }

    /** A message's count-down, with the listener of each screen (by the screen's key). */
    public static class CountDownItem {
        private final SparseArray<OnMessageTimerListener> listeners = new SparseArray<OnMessageTimerListener>();

        public OnMessageTimerListener getTimerListener(int key) {
            return listeners.get(key);
        }

        /** Sets the screen's listener; null takes it away. */
        public void setTimerListener(int key, OnMessageTimerListener listener) {
            if (listener == null) {
                listeners.remove(key);
            } else {
                listeners.put(key, listener);
            }
        }
    }
}
