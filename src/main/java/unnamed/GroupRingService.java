package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.GroupRingObject;

import java.util.LinkedHashMap;
import java.util.Map;

/** The sounds a group's messages can ring with, and the choice of one for a group. */
public final class GroupRingService {
    private static final GroupRingService INSTANCE = new GroupRingService();
    private final Map<String, GroupRingObject> rings = new LinkedHashMap<String, GroupRingObject>();

    public static GroupRingService getInstance() {
        return INSTANCE;
    }

    public void getRingById(String ringId, ApiEventListener listener) {
        GroupRingObject ring = rings.get(ringId);
        if (ring == null) {
            listener.onException("404", "unknown ring");
        } else {
            listener.onDataReceived(ring);
        }
    }

    /** The program has no screen to pick a ring; the choice stays as it is. */
    public void openGroupRingSelector(String cid, String ringId) {
        AppLogger.log("im", "GroupRingService", StringUtils2.concat("no ring selector for ", cid, ", ring ", ringId));
    }
}
