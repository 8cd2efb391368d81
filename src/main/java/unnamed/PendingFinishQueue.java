package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/** Work a session still does after it ended; the conference page closes once it is done. */
public final class PendingFinishQueue {
    private static final Map<IConfSession, PendingFinishQueue> QUEUES = new WeakHashMap<>();

    public final List<Object> pendingTasks = new ArrayList<>();
    public final List<Runnable> finishRunnables = new ArrayList<>();

    /** The session's queue; null when it has none. */
    public static synchronized PendingFinishQueue get(IConfSession session) {
        return session == null ? null : QUEUES.get(session);
    }
}
