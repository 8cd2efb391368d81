/*
 * Stores app badge records in the table tb_app_badge_info of the database named by
 * getDingTalkDatabaseNameV2, and reads them back. replace writes a batch inside one transaction
 * through a single compiled REPLACE statement. queryAll rebuilds every row into a bizType to
 * appKey to badge map. removeAll deletes every row. Each method checks the database name first and
 * returns an empty result, either 0 or an empty map, when the name is blank; database errors are
 * logged rather than thrown.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.db.AbsDataSource;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.dingtalk.runtimebase.coop.commonreddot.object.AppBadgeInfoObject;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.coop.commonreddot.db.AppBadgeInfoDataSource;
import com.alibaba.lightapp.runtime.coop.commonreddot.db.EntryAppBadgeInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 角标的数据库操作实现类
 * 
 */
public final class BadgeInfoDataSourceImpl extends AbsDataSource implements AppBadgeInfoDataSource {
    
    @Override
    public final int replace(final Collection<AppBadgeInfoObject> badges) {
        final String dbName = getDingTalkDatabaseNameV2();
        if (TextUtils.isEmpty(dbName)) {
            AppLogger.log("app_badge", "AppBadgeInfoDataSourceImpl", "replace badge invalid dbName");
            return 0;
        }
        
        // A null or empty collection returns 0 without opening a transaction.
        if (CollectionUtils2.isEmpty(badges)) {
            AppLogger.log("app_badge", "AppBadgeInfoDataSourceImpl", "replace badge empty list");
            return 0;
        }

        // 用于计数
        final AtomicInteger count = new AtomicInteger(0);
        
        // 批量插入
        mDBManager.execInTransaction(dbName, new Runnable() {

            @Override
            public void run() {
                // The statement is compiled once per batch and reused for every row, so it must be
                // closed in the finally block on every path.
                SQLiteStatement stmt = null;
                try {
                    stmt = mDBManager.compileStatement(dbName, EntryAppBadgeInfo.class,
                            DatabaseUtils.getReplaceStatement(EntryAppBadgeInfo.class, "tb_app_badge_info"));

                    for (AppBadgeInfoObject badge : badges) {
                        // Null badges are skipped and not counted, so the returned count can be
                        // smaller than badges.size().
                        if (badge == null) {
                            continue;
                        }
                        
                        // toEntry may yield null, and such badges are also skipped uncounted.
                        EntryAppBadgeInfo entry = EntryAppBadgeInfo.toEntry(badge);
                        if (entry != null) {
                            entry.bindArgs(stmt);
                            stmt.execute();
                            // Bindings are cleared after each execute so that values bound for one
                            // entry cannot carry into the next row.
                            stmt.clearBindings();
                            AppLogger.log("app_badge", "AppBadgeInfoDataSourceImpl", CommonUtils.getAppendString("replace badge=", entry.toString()));
                            count.incrementAndGet();
                        }
                    }
                    
                } catch (Exception e) {
                    // The exception is caught inside run, so execInTransaction sees the Runnable
                    // return normally, and count holds only the rows executed before the failure.
                    AppLogger.log("app_badge", "AppBadgeInfoDataSourceImpl", CommonUtils.getAppendString("replace badge error=", CommonUtils.getStackMsg(e)));
                } finally {
                    closeSQLiteStatement(stmt);
                }
            }
        }, null);

        // The count is written inside the Runnable, so it lives in a final AtomicInteger that is
        // read once execInTransaction returns; for example, three badges with one null give 2.
        return count.get();
    }

    /**
     * The result map is keyed by bizType, and each inner map by appKey; if two rows share both
     * keys, the one read later replaces the earlier.
     */
    @Override
    public final Map<Long, Map<String, AppBadgeInfoObject>> queryAll() {
        // 缓存 <bizType -> <appKey -> AppBadge> >
        Map<Long, Map<String, AppBadgeInfoObject>> cache = new HashMap<Long, Map<String, AppBadgeInfoObject>>();
        
        // 查询
        final String dbName = getDingTalkDatabaseNameV2();
        if (TextUtils.isEmpty(dbName)) {
            AppLogger.log("app_badge", "AppBadgeInfoDataSourceImpl", "queryAll badge invalid dbName");
            return cache;
        }
        
        Cursor cursor = null;
        try {
            // All columns are read with no selection and no ordering, so every row is returned in
            // the order the database gives.
            cursor = mDBManager.query(dbName, EntryAppBadgeInfo.class, "tb_app_badge_info",
                    EntryAppBadgeInfo.ALL_COLUMNS, null, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A fresh entry is filled for each row, so no converted badge shares an entry
                    // object with another row.
                    EntryAppBadgeInfo entry = new EntryAppBadgeInfo();
                    entry.fillWithCursor(cursor);
                    
                    AppBadgeInfoObject badge = entry.fromEntry();
                    // Rows that fromEntry cannot turn into a badge are left out of the map.
                    if (badge != null) {
                        Map<String, AppBadgeInfoObject> innerMap = cache.get(badge.bizType);
                        if (innerMap == null) {
                            innerMap = new HashMap<String, AppBadgeInfoObject>();
                            cache.put(badge.bizType, innerMap);
                        }
                        
                        innerMap.put(badge.appKey, badge);
                    }
                }
            }
            
        } catch (Exception e) {
            // On error, the map still holds the rows built before the failure and is returned as a
            // partial result.
            AppLogger.log("app_badge", "AppBadgeInfoDataSourceImpl", CommonUtils.getAppendString("queryAll badge error=", CommonUtils.getStackMsg(e)));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        
        return cache;
    }

    @Override
    public final int removeAll() {
        final String dbName = getDingTalkDatabaseNameV2();
        if (TextUtils.isEmpty(dbName)) {
            AppLogger.log("app_badge", "AppBadgeInfoDataSourceImpl", "removeAll badge invalid dbName");
            return 0;
        }
        
        final AtomicInteger deleted = new AtomicInteger(0);
        
        // 批量删除
        mDBManager.execInTransaction(dbName, new Runnable() {

            @Override
            public void run() {
                // A null where-clause deletes every row; the count comes from mDBManager.delete
                // and is passed out through the AtomicInteger.
                deleted.set(mDBManager.delete(dbName, EntryAppBadgeInfo.class, "tb_app_badge_info", null, null));
            }
            
        }, null);
        
        return deleted.get();
    }

}
