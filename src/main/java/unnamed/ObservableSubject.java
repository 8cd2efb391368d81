package unnamed;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each published value to the listeners registered at that time. */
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

    public void publish(T data) {
        for (IDataChangedListener<T> listener : listeners) {
            listener.onDataChanged(data);
        }
    }
}
