package unnamed;

import com.alibaba.android.avbase.base.notify.IDataChangedListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The live's in-process bus: each piece of data posted (power messages, pushes) goes to every listener of its type. */
public final class DataChangeBus {
    public static final DataChangeBus INSTANCE = new DataChangeBus();

    private final List<IDataChangedListener> listeners = new CopyOnWriteArrayList<>();

    public void register(IDataChangedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(IDataChangedListener listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings("unchecked")
    public void post(Object data) {
        for (IDataChangedListener listener : listeners) {
            try {
                listener.onDataChanged(data);
            } catch (ClassCastException e) {
                // a listener of another type of data
            }
        }
    }
}
