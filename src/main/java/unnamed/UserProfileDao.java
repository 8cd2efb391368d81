package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The table of users' profiles as the user service gave them, one row a uid.
 */
public final class UserProfileDao {
    private final Map<Long, UserProfileObject> rows = new LinkedHashMap<>();

    public synchronized UserProfileObject query(long uid) {
        return rows.get(uid);
    }

    /** The kept profiles of the uids, in their order; uids without one are left out. */
    public synchronized List<UserProfileObject> queryByUids(List<Long> uids) {
        List<UserProfileObject> profiles = new ArrayList<>();
        for (Long uid : uids) {
            UserProfileObject profile = uid == null ? null : rows.get(uid);
            if (profile != null) {
                profiles.add(profile);
            }
        }
        return profiles;
    }

    /** Writes each profile over the one of its uid, or adds it. */
    public synchronized void bulkMergeProfile(List<UserProfileObject> profiles) {
        for (UserProfileObject profile : profiles) {
            if (profile != null) {
                rows.put(profile.uid, profile);
            }
        }
    }

    public synchronized void remove(long uid) {
        rows.remove(uid);
    }

    public synchronized void clear() {
        rows.clear();
    }

    synchronized List<Long> queryFriendUids() {
        List<Long> uids = new ArrayList<>();
        for (UserProfileObject profile : rows.values()) {
            if (profile.isFriend) {
                uids.add(profile.uid);
            }
        }
        return uids;
    }
}
