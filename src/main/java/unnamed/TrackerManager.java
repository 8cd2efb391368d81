package unnamed;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Records the user-behaviour events of the app: clicks and custom events, by page and name.
 */
public class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public void ctrlClicked(String page, String ctrlName, Map<String, String> params) {
        String event = StringUtils2.concat(page == null ? "" : page + "/", ctrlName, params == null ? "" : params);
        events.add(event);
        Log.d("TrackerManager", "click " + event);
    }

    /**
     * The events recorded so far in this process, oldest first.
     */
    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<String>(events);
        }
    }

    /** The callback, dropped once its screen is gone. */
    public <T> T newCallback(T callback, Class<?> type, Object owner) {
        return CallbackProxyFactory.create(callback, type, owner);
    }
}
