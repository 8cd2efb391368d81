package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands each compression event to the listeners registered for its type. */
public final class CompressEventCenter {
    private static final CompressEventCenter INSTANCE = new CompressEventCenter();
    private final List<CompressEventListener> listeners = new CopyOnWriteArrayList<>();

    public static CompressEventCenter getInstance() {
        return INSTANCE;
    }

    public void register(CompressEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(CompressEventListener listener) {
        listeners.remove(listener);
    }

    public void post(CompressEvent event) {
        for (CompressEventListener listener : listeners) {
            if (listener.listensFor(event.type)) {
                listener.exec(event);
            }
        }
    }
}
