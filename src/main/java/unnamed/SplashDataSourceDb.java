/*
 * Stores splash entries in the tb_splash_data table and reads them back as SplashDataObject
 * values, with SplashDataEntry converting between rows and objects in both directions. Writes
 * compile the replace statement built by DatabaseUtils and run it once per object inside a
 * transaction; reads order by descending priority and cap the row count; deletes select rows by
 * type, org, id or end time, and updateStatus changes a single column.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.android.dingtalkbase.db.AbsDataSource;
import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.android.rimet.biz.splash.SplashDataEntry;
import com.alibaba.android.rimet.biz.splash.SplashDataSource;
import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class SplashDataSourceDb extends AbsDataSource implements SplashDataSource {
    @Override
    public final int bulkMerge(final List<SplashDataObject> objects) {
        // Null or empty input returns 0 at once without starting a transaction.
        if (objects != null && !objects.isEmpty()) {
            // An AtomicInteger lets the Runnable, which can only capture effectively final locals,
            // raise the count that is returned afterwards.
            final AtomicInteger count = new AtomicInteger(0);
            mDBManager.execInTransaction(getDatabaseName(), new Runnable() {
                @Override
                public final void run() {
                    SQLiteStatement statement = null;
                    try {
                        // One compiled statement is reused for every object; clearBindings resets
                        // its arguments before the next object is bound.
                        statement = mDBManager.compileStatement(getDatabaseName(),
                                SplashDataEntry.class,
                                DatabaseUtils.getReplaceStatement(SplashDataEntry.class, "tb_splash_data"));
                        Iterator<SplashDataObject> iterator = objects.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            SplashDataEntry.toDBEntry(iterator.next()).bindArgs(statement);
                            statement.execute();
                            statement.clearBindings();
                            // Counted only after execute returns, so an exception ends the loop
                            // and the count is the statements executed before it, e.g. a failure
                            // on the third of five objects leaves 2.
                            count.incrementAndGet();
                        }
                    } catch (Exception e) {
                        AppLogger.log("splash", "splash",
                                String.format("bulkMerge failed: %s", e.getMessage()));
                    } finally {
                        // The statement is closed on both the normal and the failing path.
                        closeSQLiteStatement(statement);
                    }
                }
            }, null);
            return count.intValue();
        } else {
            return 0;
        }
    }

    @Override
    public final List<SplashDataObject> queryBySize(int queryLimit) {
        // Null selection and arguments mean no filter, so this reads across all orgs.
        return querySplashData(null, null, queryLimit);
    }

    @Override
    public final List<SplashDataObject> queryBySize(long orgId, int limit) {
        // Builds "orgId =? " with the org id bound as a string argument.
        String selection = StringUtils2.concat("orgId", " =? ");
        String[] selectionArgs = new String[] { String.valueOf(orgId)};
        return querySplashData(selection, selectionArgs, limit);
    }

    /**
     * Returns up to {@code queryLimit} entries ordered by descending priority,
     * or null when the query yields no cursor.
     */
    private List<SplashDataObject> querySplashData(String selection, String[] selectionArgs, int queryLimit) {
        Cursor cursor = null;
        List<SplashDataObject> dataObjectList = new ArrayList<SplashDataObject>();
        // Highest priority first, so the limit keeps the top-priority entries.
        String orderBy = DDStringBuilderProxy.getDDStringBuilder().append("priority")
                .append(" ")
                .append(OrderBy.DESC.keyValue()).toString();
        // Offset-and-count limit: queryLimit 5 gives "0, 5", the first five rows of the sorted
        // result.
        String rangeLimit = DDStringBuilderProxy.getDDStringBuilder()
                .append("0, ")
                .append(String.valueOf(queryLimit)).toString();
        try {
            cursor = mDBManager.query(getDatabaseName(),
                    SplashDataEntry.class,
                    "tb_splash_data",
                    SplashDataEntry.getColumnNames(SplashDataEntry.class),
                    selection,
                    selectionArgs,
                    orderBy,
                    rangeLimit);
            // A null cursor is the only case returning null; an exception while reading returns
            // the rows collected so far.
            if (cursor == null) {
                return null;
            }
            while (cursor.moveToNext()) {
                SplashDataEntry splashDataEntry = new SplashDataEntry();
                splashDataEntry.fillWithCursor(cursor);
                dataObjectList.add(SplashDataEntry.fromDBEntry(splashDataEntry));
            }
        } catch (Throwable e) {
            AppLogger.log("splash",
                    "splash",
                    String.format("queryBySize failed: %s", e.getMessage()));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dataObjectList;
    }

    @Override
    public final SplashDataObject queryById(String splashId) {
        SplashDataObject dataObject;
        String selection = "splashId=?";
        String[] selectionArgs = new String[] { splashId };
        // Unlike querySplashData, the query runs outside the try, so an exception it throws
        // reaches the caller.
        Cursor cursor = mDBManager.query(getDatabaseName(),
                SplashDataEntry.class,
                "tb_splash_data",
                SplashDataEntry.getColumnNames(SplashDataEntry.class),
                selection,
                selectionArgs,
                null,
                null);
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first matching row is converted; the finally block still closes the cursor
            // when returning from here.
            if (cursor.moveToNext()) {
                SplashDataEntry splashDataEntry = new SplashDataEntry();
                splashDataEntry.fillWithCursor(cursor);
                dataObject = SplashDataEntry.fromDBEntry(splashDataEntry);
                return dataObject;
            }
        } catch (Throwable e) {
            AppLogger.log("splash",
                    "splash",
                    String.format("queryById failed: %s", e.getMessage()));
        } finally {
            cursor.close();
        }
        // Reached when no row matches or reading it fails.
        return null;
    }

    @Override
    public final int deleteOrgSplashData(long orgId) {
        // Deletes the org's rows whose type is not 1, so the type-1 rows that
        // deleteOperationSplashData removes survive this call; e.g. orgId 7 binds "1" and "7".
        DDStringBuilder condition = DDStringBuilderProxy.getDDStringBuilder();
        condition.append("type").append(" != ? ");
        condition.append(" and ").append("orgId").append(" = ?");
        return mDBManager.delete(getDatabaseName(),
                SplashDataEntry.class,
                "tb_splash_data",
                condition.toString(),
                new String[] { "1", String.valueOf(orgId)});
    }

    @Override
    public final int deleteOperationSplashData() {
        return deleteSplashDataByType(1);
    }

    @Override
    public final int deleteSplashDataByType(int type) {
        DDStringBuilder condition = DDStringBuilderProxy.getDDStringBuilder();
        condition.append("type");
        condition.append(" = ?");
        return mDBManager.delete(getDatabaseName(), SplashDataEntry.class, "tb_splash_data", condition.toString(),
                new String[] { String.valueOf(type)});
    }

    @Override
    public final int deleteSplashDataById(String splashId) {
        DDStringBuilder condition = DDStringBuilderProxy.getDDStringBuilder();
        condition.append("splashId");
        condition.append(" = ?");
        return mDBManager.delete(getDatabaseName(),
                SplashDataEntry.class,
                "tb_splash_data",
                condition.toString(),
                new String[] { String.valueOf(splashId) });
    }

    @Override
    public final int deleteExpiredData(long endTime) {
        DDStringBuilder condition = DDStringBuilderProxy.getDDStringBuilder();
        condition.append("endTime");
        condition.append(" < ?");
        // Strict comparison: a row whose endTime equals the given value is kept.
        return mDBManager.delete(getDatabaseName(), SplashDataEntry.class, "tb_splash_data", condition.toString(),
                new String[] { String.valueOf(endTime)});
    }

    @Override
    public final int updateStatus(String splashId, int status) {
        // Only the status column of rows matching splashId is written; other columns keep their
        // values.
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", status);
        String whereClause = "splashId=?";
        String[] whereArgs = new String[] { splashId };
        return DBManager.getInstance()
                .update(getDatabaseName(),
                        SplashDataEntry.class,
                        "tb_splash_data",
                        contentValues,
                        whereClause,
                        whereArgs);
    }
}
