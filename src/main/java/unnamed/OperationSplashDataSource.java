/*
 * Database access for the OPERATION_SPLASH table through the inherited mDBManager. Both queries
 * read rows ordered by ent_priority, highest first, and fill one OperationSplashEntry per cursor
 * row; the per-organization query first purges expired rows. Each returns an empty list when the
 * cursor is null or has no rows, null when an exception is caught, and closes the cursor in
 * finally.
 */
package unnamed;

import android.database.Cursor;

import com.alibaba.android.dingtalkbase.db.AbsDataSource;
import com.alibaba.android.rimet.realm.operation.db.OperationSplashEntry;

import java.util.ArrayList;
import java.util.List;

public final class OperationSplashDataSource extends AbsDataSource {

    /**
     * Deletes every row, of any organization, whose end_time is before the current time, then
     * returns the given organization's remaining splashes. A row with end_time equal to now
     * survives the purge.
     */
    public final List<OperationSplashEntry> queryOperationSplashes(final long orgId) {
        Cursor cursor = null;
        try {

            AppLogger2.log("delete expired operation splash data from db, count is ".concat(String.valueOf(
                    mDBManager.delete(getDatabaseName(), OperationSplashEntry.class, "OPERATION_SPLASH",
                            "end_time < ?",
                            new String[]{String.valueOf(ActivityUtils2.getCurrentTime())}))));

            List<OperationSplashEntry> splashEntries = new ArrayList<>();

            cursor = this.mDBManager.query(getDatabaseName(), OperationSplashEntry.class, "OPERATION_SPLASH",
                    null,
                    "org_id = ? ",
                    new String[]{String.valueOf(orgId)},
                    "ent_priority DESC ", null
            );

            if (cursor != null) {

                cursor.getCount();

                while (cursor.moveToNext()) {

                    OperationSplashEntry operationSplashEntry = new OperationSplashEntry();

                    operationSplashEntry.fillWithCursor(cursor);

                    splashEntries.add(operationSplashEntry);
                }
            }

            return splashEntries;
        } catch (Exception e) {

            AppLogger2.log("OperationSplash replace all failed, error msg is " + e.getMessage());
            // Null, unlike the empty list, marks a failed read, though OperationSplashStore$2
            // treats both the same.
            return null;

        } finally {
            // Closing here releases the cursor on both the return and the exception path.
            if (cursor != null) cursor.close();
        }
    }

    /**
     * The stored splashes of every organization, highest ent_priority first; null on an exception,
     * as for one organization.
     */
    public final List<OperationSplashEntry> queryAllOperationSplashes() {
        Cursor cursor = null;
        try {
            List<OperationSplashEntry> splashEntries = new ArrayList<>();
            cursor = this.mDBManager.query(getDatabaseName(), OperationSplashEntry.class, "OPERATION_SPLASH",
                    null, null, null, "ent_priority DESC ", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    OperationSplashEntry operationSplashEntry = new OperationSplashEntry();
                    operationSplashEntry.fillWithCursor(cursor);
                    splashEntries.add(operationSplashEntry);
                }
            }
            return splashEntries;
        } catch (Exception e) {
            AppLogger2.log("query all operation splash failed, error msg is " + e.getMessage());
            return null;
        } finally {
            if (cursor != null) cursor.close();
        }
    }
}
