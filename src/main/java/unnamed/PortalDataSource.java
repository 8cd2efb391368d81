package unnamed;

import android.database.Cursor;

import com.alibaba.android.dingtalkbase.db.AbsDataSource;

import java.util.ArrayList;
import java.util.List;

/** The portal's entries as the signed-in person's database keeps them. */
public final class PortalDataSource extends AbsDataSource {

    /** The kept entries, oldest first; an empty list when none or the read fails. */
    public List<PortalDataItem> queryAll() {
        List<PortalDataItem> items = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = mDBManager.query(getDatabaseName(), PortalEntry.class, PortalEntry.TABLE_NAME, null, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                PortalEntry entry = new PortalEntry();
                entry.fillWithCursor(cursor);
                items.add(entry.toItem());
            }
        } catch (Exception e) {
            TraceLog.logException(e, "PortalDataSource.queryAll");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }
}
