package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/** The sounds a group's messages can ring with, and the choice of one for a group. */
public final class GroupRingService {
    private static final GroupRingService INSTANCE = new GroupRingService();

    public static GroupRingService getInstance() {
        return INSTANCE;
    }

    /** The program keeps no ring sounds, so no id names one. */
    public void getRingById(String ringId, ApiEventListener listener) {
        listener.onException("404", "unknown ring");
    }

    /** The program has no screen to pick a ring; the choice stays as it is. */
    public void openGroupRingSelector(String cid, String ringId) {
        AppLogger.log("im", "GroupRingService", StringUtils2.concat("no ring selector for ", cid, ", ring ", ringId));
    }
}
