package unnamed;

import com.alibaba.android.teleconf.sdk.objects.UserMobileObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cache of users' mobile numbers, one row a uid.
 */
public class UserMobileDao {
    private static final UserMobileDao INSTANCE = new UserMobileDao();
    private final Map<Long, UserMobileObject> rows = new HashMap<>();

    public static UserMobileDao getInstance() {
        return INSTANCE;
    }

    /** Writes each row over the one of its uid, or adds it. */
    public synchronized void bulkMerge(List<UserMobileObject> list) {
        for (UserMobileObject row : list) {
            rows.put(row.uid, copy(row));
        }
    }

    /** Writes each row over the one of its uid; uids without a row are left out. */
    public synchronized void bulkUpdate(List<UserMobileObject> list) {
        for (UserMobileObject row : list) {
            if (rows.containsKey(row.uid)) {
                rows.put(row.uid, copy(row));
            }
        }
    }

    public synchronized UserMobileObject query(long uid) {
        UserMobileObject row = rows.get(uid);
        return row == null ? null : copy(row);
    }

    private static UserMobileObject copy(UserMobileObject row) {
        UserMobileObject copy = new UserMobileObject();
        copy.uid = row.uid;
        copy.stateCode = row.stateCode;
        copy.mobile = row.mobile;
        copy.updateTime = row.updateTime;
        return copy;
    }
}
