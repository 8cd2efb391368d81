package unnamed;

/**
 * Callbacks of the DING module.
 */
public final class DingCallbacks {
    private DingCallbacks() {
    }

    /** Told each time the watched value changes. */
    public interface Listener<T> {
        void onChanged(T info);
    }
}
