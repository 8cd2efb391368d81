package unnamed;

import com.alibaba.android.dingtalkbase.event.EventCenterAPI;

/**
 * Event center for account and organisation events (1001 org change, 1002 org brief, 1003 guide,
 * 1004 mail stop, 1006 org manage info, 1007 red dot).
 */
public final class PhoneStatusListeners {
    private static volatile PhoneStatusListeners instance;

    public final EventCenterAPI eventCenter = new EventCenterAPI();

    public static void init() {
        getInstance();
    }

    public static PhoneStatusListeners getInstance() {
        if (instance == null) {
            synchronized (PhoneStatusListeners.class) {
                if (instance == null) {
                    instance = new PhoneStatusListeners();
                }
            }
        }
        return instance;
    }
}
