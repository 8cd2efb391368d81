package unnamed;

import com.alibaba.android.dingtalkbase.event.EventCenterAPI;

/**
 * Event center for pushed objects (1001 friend, 1002 user profile, 1005 promotion, 1007 red dot).
 */
public final class EventListeners {
    private static final EventListeners INSTANCE = new EventListeners();

    public final EventCenterAPI eventCenter = new EventCenterAPI();

    public static EventListeners getInstance() {
        return INSTANCE;
    }

    public void dispatch(int type, Object data, int origin) {
        eventCenter.dispatch(type, data, origin);
    }
}
