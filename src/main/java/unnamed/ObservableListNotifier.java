/*
 * Delivers ObservableList change events to registered callbacks through the data-binding
 * CallbackRegistry; an int action picks the callback method and a pooled ChangeInfo carries its
 * range. Callers take a ChangeInfo from obtain, fill it, and pass it to notifyCallbacks, which
 * dispatches it and then returns it to a shared pool of up to 10, so it must not be used
 * afterwards.
 */
package unnamed;

import android.databinding.CallbackRegistry;
import android.databinding.ObservableList;
import android.support.v4.util.Pools;

/**
 * {@link android.databinding.ObservableList} 变更通知触发器。
 * <p>
 * 变更信息对象通过对象池复用。
 */
public final class ObservableListNotifier extends CallbackRegistry<ObservableList.OnListChangedCallback, ObservableList, ObservableListNotifier.ChangeInfo> {
    // 对象池
    private static final Pools.SynchronizedPool<ChangeInfo> pool = new Pools.SynchronizedPool<ChangeInfo>(10);

    /**
     * 对不同类型变更定义实际的回调方法。
     */
    private static final CallbackRegistry.NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, ChangeInfo> callback =
            new CallbackRegistry.NotifierCallback<ObservableList.OnListChangedCallback, ObservableList, ChangeInfo>() {
                @Override
                public final void onNotifyCallback(final ObservableList.OnListChangedCallback listener, final ObservableList sender, final int action, final ChangeInfo argument) {
                    // Actions: 1 changed, 2 inserted, 3 moved, 4 removed; any other value, for
                    // example 0, calls onChanged and ignores the argument.
                    switch (action) {
                        default:
                            listener.onChanged(sender);
                            break;
                        case 1:
                            listener.onItemRangeChanged(sender, argument.start, argument.count);
                            break;
                        case 2:
                            listener.onItemRangeInserted(sender, argument.start, argument.count);
                            break;
                        case 3:
                            // A move's destination position is held in flags.
                            listener.onItemRangeMoved(sender, argument.start, argument.flags, argument.count);
                            break;
                        case 4:
                            listener.onItemRangeRemoved(sender, argument.start, argument.count);
                            break;
                    }
                }
            };

    public ObservableListNotifier() {
        super(callback);
    }

    /**
     * flags is reset to 0 on each reuse, so a move sets its destination after obtain: moving 1
     * item from 2 to 5 is obtain(2, 1), then flags = 5.
     */
    public static ChangeInfo obtain(final int start, final int count) {
        ChangeInfo changeInfo = pool.acquire();
        if (changeInfo == null) {
            changeInfo = new ChangeInfo();
        }
        changeInfo.start = start;
        changeInfo.flags = 0;
        changeInfo.count = count;
        return changeInfo;
    }

    /**
     * A null argument is allowed, as for a plain onChanged, and is not returned to the pool.
     */
    @Override
    public synchronized final void notifyCallbacks(final ObservableList sender, final int action, final ChangeInfo arg) {
        super.notifyCallbacks(sender, action, arg);
        if (arg != null) {
            pool.release(arg);
        }
    }

    /**
     * List 变更信息
     */
    public static final class ChangeInfo {
        public int start;
        public int count;
        public int flags;

        ChangeInfo() {
        }
    }
}
