/*
 * A process-wide singleton owning the LiveChangeListener set. Sync handlers in this package read
 * that set directly from tasks they post to the UI thread. It also provides static helpers and
 * notifyDataChanged for caller-owned sets of IDataChangedListener. These lock on the set object
 * itself, so every thread touching such a set should go through them.
 */
package unnamed;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.android.dingtalk.live.im.LiveChangeListener;
import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class LiveEventPoster {

    /**
     * volatile is needed for double-checked locking, so a thread that sees a non-null instance
     * also sees it fully constructed.
     */
    private static volatile LiveEventPoster instance;

    /**
     * Package-private so the handlers and LiveEventPoster$3 can iterate it. HashSet semantics mean
     * adding the same listener twice keeps one entry.
     */
    final HashSet<LiveChangeListener> listeners = new HashSet<LiveChangeListener>();

    private LiveEventPoster() {
    }

    private LiveLogger eventLogger = new LiveLogger("LiveEventPoster");

    public static LiveEventPoster getInstance() {
        if(instance == null) {
            synchronized (LiveEventPoster.class) {
                if (instance == null) {
                    instance = new LiveEventPoster();
                }
            }
        }
        return instance;
    }

    /**
     * 注册监听器
     */
    public final void addListener(LiveChangeListener listener) {
        // Null listeners are ignored rather than stored.
        if (listener == null) {
            return;
        }
        eventLogger.logEvent("registerListener");
        listeners.add(listener);
    }

    /**
     * 反注册监听器
     */
    public final void removeListener(LiveChangeListener listener) {
        eventLogger.logEvent("registerListener");
        listeners.remove(listener);
    }

    /**
     * Synchronizing on the set matches the lock taken in notifyDataChanged, so adds wait while a
     * notification loop is running.
     */
    public static <T> void addToSet(T item, Set<T> set) {
        if (item == null) {
            return;
        }

        synchronized (set) {
            set.add(item);
        }
    }

    public static <T> void removeFromSet(T item, Set<T> set) {
        if (item == null) {
            return;
        }

        synchronized (set) {
            set.remove(item);
        }
    }

    public final <L extends IDataChangedListener<T>, T> void notifyDataChanged(final T data, final Set<L> listenerSet) {
        // The empty check under the lock avoids posting a task when nobody is listening. The set
        // may still change before the task runs.
        synchronized (listenerSet) {
            if (listenerSet.isEmpty()) {
                return;
            }
        }

        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The lock is held for the whole loop, so addToSet and removeFromSet calls on this
                // set from other threads block until every callback returns.
                synchronized (listenerSet) {
                    // This iterates a copy of the set, so a listener may add or remove entries
                    // of this set in onDataChanged.
                    for (L listener : new ArrayList<L>(listenerSet)) {
                        listener.onDataChanged(data);
                    }
                }
            }
        });
    }
}
