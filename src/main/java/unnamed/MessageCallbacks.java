package unnamed;

import java.util.HashMap;
import java.util.Map;

/** What the message RPC's answers tell the SDK on the side: the tag of each open id met. */
public final class MessageCallbacks {
    private static final Map<Long, Long> OPEN_ID_TAGS = new HashMap<Long, Long>();

    private MessageCallbacks() {
    }

    /** Keeps the tag the server gives a person's open id; an open id of 0 or below is none. */
    public static synchronized void updateOpenId(long openId, long tag) {
        if (openId > 0) {
            OPEN_ID_TAGS.put(openId, tag);
        }
    }

    /** Hands the server's list on to the target, an empty one for none; no target, nothing. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void dispatchList(java.util.List list, com.alibaba.wukong.Callback target) {
        if (target != null) {
            target.onSuccess(list == null ? new java.util.ArrayList() : list);
        }
    }

    /** Hands the members' statuses on to the target, as dispatchList does. */
    @SuppressWarnings("rawtypes")
    public static void dispatchStatusList(java.util.List statusList, com.alibaba.wukong.Callback target) {
        dispatchList(statusList, target);
    }
}
