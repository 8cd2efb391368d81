package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The state this device has set on its conferences ahead of the server's push (the lock, for one). */
public final class EventRegistry {
    private static final EventRegistry INSTANCE = new EventRegistry();

    private final Map<String, Boolean> localLockStates = new ConcurrentHashMap<>();

    public static EventRegistry getInstance() {
        return INSTANCE;
    }

    /** Takes that this device has locked (or unlocked) the conference of session. */
    public void updateLocalLockState(IConfSession session, boolean locked) {
        if (session != null && session.getConfId() != null) {
            localLockStates.put(session.getConfId(), locked);
        }
    }
}
