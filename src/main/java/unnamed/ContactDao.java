package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CommonContactObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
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

    /** Up to size of the common contacts, the one the person last had to do with first. */
    public synchronized List<CommonContactObject> queryBySize(int size) {
        List<CommonContactObject> all = new ArrayList<>(rows.values());
        Collections.sort(all, new Comparator<CommonContactObject>() {
            @Override
            public int compare(CommonContactObject a, CommonContactObject b) {
                return Long.compare(b.modifyTime, a.modifyTime);
            }
        });
        return new ArrayList<>(all.subList(0, Math.min(Math.max(size, 0), all.size())));
    }

    /** Keeps the contacts, each replacing the row of its uid; a row the person had to do with later keeps that time. */
    public synchronized void bulkMerge(List<CommonContactObject> contacts) {
        if (contacts == null) {
            return;
        }
        for (CommonContactObject contact : contacts) {
            if (contact == null) {
                continue;
            }
            CommonContactObject old = rows.get(contact.uid);
            if (old != null && old.modifyTime > contact.modifyTime) {
                contact.modifyTime = old.modifyTime;
            }
            rows.put(contact.uid, contact);
        }
    }
}
