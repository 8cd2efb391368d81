package unnamed;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;
import com.alibaba.wukong.CallbackUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each published value, on the main thread (a push is published on the connection's), to the listeners registered then. */
public final class ObservableSubject<T> {
    private final List<IDataChangedListener<T>> listeners = new CopyOnWriteArrayList<>();

    public void register(IDataChangedListener<T> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(IDataChangedListener<T> listener) {
        listeners.remove(listener);
    }

    public void publish(final T data) {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (IDataChangedListener<T> listener : listeners) {
                    listener.onDataChanged(data);
                }
            }
        });
    }
}
