package unnamed;

import com.alibaba.android.dingtalkbase.event.EventCenterAPI;

/** Registers listeners of the objects the server pushes (EventListeners' center). */
public final class EventCenter {
    private EventCenter() {
    }

    public static void register(EventCenterAPI.EventListener listener) {
        EventListeners.getInstance().eventCenter.registerListener(listener);
    }
}
