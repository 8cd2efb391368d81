package unnamed;

import com.alibaba.android.mozisdk.mozi.idl.push.ConfPushEvent;

/** The push event as the subtype asked for, or null when it is another kind. */
public final class ConfPushEventUtils {
    private ConfPushEventUtils() {
    }

    public static <T extends ConfPushEvent> T cast(ConfPushEvent event, Class<T> type) {
        return type.isInstance(event) ? type.cast(event) : null;
    }
}
