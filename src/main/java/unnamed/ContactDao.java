package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CommonContactObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The table of the person's contacts in common use, one row a uid.
 */
public final class ContactDao {
    /** The program's official accounts, whose chats it watches (IMEngineInitTask): not contacts of a person. */
    private static final long[] OFFICIAL_UIDS = {237052L, 352060019L};

    private final Map<Long, CommonContactObject> rows = new LinkedHashMap<>();

    public synchronized CommonContactObject query(long uid) {
        return rows.get(uid);
    }

    /** Takes the official accounts out of the common contacts. */
    public synchronized void clearDingtalkOfficialContacts() {
        for (long uid : OFFICIAL_UIDS) {
            rows.remove(uid);
        }
    }
}
