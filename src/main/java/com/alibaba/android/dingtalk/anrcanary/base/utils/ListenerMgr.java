/*
 * Holds a thread-safe queue of listeners and notifies each non-null one through a caller-supplied
 * callback. notifyListeners copies the queue first and walks the copy, so one listener that throws
 * does not stop the rest. The count methods lock the same queue object as the copy step.
 */
package com.alibaba.android.dingtalk.anrcanary.base.utils;

import android.util.Log;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class ListenerMgr<T> {
    private static boolean sInitialized;

    public final ConcurrentLinkedQueue<T> listeners = new ConcurrentLinkedQueue<>();


    public final void notifyListeners(INotifyCallback<T> callback) {

        ConcurrentLinkedQueue<T> list = null;
        // The copy is made while holding the queue's lock, and the callbacks then run on the copy
        // outside the lock, so a listener may add or remove listeners during notification without
        // changing the set being walked.
        synchronized (listeners) {
            if (listeners.size() > 0) {
                list = new ConcurrentLinkedQueue<T>(listeners);
            }
        }

        if (list != null) {
            for (T listener : list) {
                if (listener != null) {
                    // Each listener's failure is caught and logged on its own; with three
                    // listeners where the second throws, the first and third are still notified.
                    try {
                        callback.onNotify(listener);
                    } catch (Throwable e) {
                        Log.e("ListenerMgr", e.toString(), e);
                    }
                }
            }
        }
    }

    public final int getListenerCount() {
        synchronized (listeners) {
            return listeners.size();
        }
    }

    public final boolean isEmpty() {
        return getListenerCount() <= 0;
    }

    public interface INotifyCallback<T> {
        public void onNotify(T listener);
    }
}
