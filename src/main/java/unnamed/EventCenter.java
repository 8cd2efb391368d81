package unnamed;

import com.alibaba.android.dingtalkbase.event.EventCenterAPI;

/** Registers listeners of the objects the server pushes, and tells them of each (EventListeners' center). */
public final class EventCenter {
    private static final EventCenter INSTANCE = new EventCenter();

    private EventCenter() {
    }

    public static EventCenter getInstance() {
        return INSTANCE;
    }

    /** Tells the listeners of the event, of no origin given. */
    public void dispatch(int type, Object data) {
        EventListeners.getInstance().dispatch(type, data, 0);
    }

    public static void register(EventCenterAPI.EventListener listener) {
        EventListeners.getInstance().eventCenter.registerListener(listener);
    }
}
