package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A progress that views watch: not started (state 0) or started (state 1). Each change is told
 * to the listeners; stopping and resetting bring it back to not started.
 */
public abstract class AbstractProgressState {

    /** Hears each change of a progress state. */
    public interface OnChangeListener {
        void onChange(AbstractProgressState state);
    }

    protected int state = 0;

    private final List<OnChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addOnChangeListener(OnChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnChangeListener(OnChangeListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        state = 1;
    }

    public void stop() {
        state = 0;
    }

    protected void notifyChange() {
        for (OnChangeListener listener : listeners) {
            listener.onChange(this);
        }
    }

    public void reset() {
        state = 0;
    }
}
