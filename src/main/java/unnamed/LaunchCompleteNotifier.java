package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the listeners that the launch completed, with how (1 for a cold launch to home).
 */
public class LaunchCompleteNotifier {

    public interface Listener {
        void onLaunchComplete(int type);
    }

    private static final LaunchCompleteNotifier INSTANCE = new LaunchCompleteNotifier();
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public static LaunchCompleteNotifier getInstance() {
        return INSTANCE;
    }

    public void dispatch(int type) {
        for (Listener listener : listeners) {
            listener.onLaunchComplete(type);
        }
    }
}
