/*
 * Stores dynamic card records in the table tb_app_card_info of the database named by
 * getDingTalkDatabaseNameV2, and reads them back. replace writes a batch in one transaction
 * through a single compiled REPLACE statement. queryAll rebuilds every row into a bizType to
 * appKey to card map. removeAll deletes every row. Each method returns 0 or an empty map when the
 * database name is blank, and it logs database errors instead of throwing them.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.db.AbsDataSource;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.dingtalk.runtimebase.coop.commonreddot.object.AppCardInfoObject;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.lightapp.runtime.coop.commonreddot.db.AppCardInfoDataSource;
import com.alibaba.lightapp.runtime.coop.commonreddot.db.EntryAppCardInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 动态卡片的数据库操作实现类
 * 
 */
public final class CardInfoDataSourceImpl extends AbsDataSource implements AppCardInfoDataSource {
    
    @Override
    public final int replace(final Collection<AppCardInfoObject> cards) {
        final String dbName = getDingTalkDatabaseNameV2();
        if (TextUtils.isEmpty(dbName)) {
            AppLogger.log("app_badge", "AppCardInfoDataSourceImpl", "replace card invalid dbName");
            return 0;
        }
        
        // A null or empty collection returns 0 before any transaction is opened.
        if (CollectionUtils2.isEmpty(cards)) {
            AppLogger.log("app_badge", "AppCardInfoDataSourceImpl", "replace card empty list");
            return 0;
        }

        // 用于计数
        final AtomicInteger count = new AtomicInteger(0);
        
        // 批量插入
        mDBManager.execInTransaction(dbName, new Runnable() {

            @Override
            public void run() {
                // One compiled statement serves the whole batch and is closed in the finally block
                // whether or not a row fails.
                SQLiteStatement stmt = null;
                try {
                    stmt = mDBManager.compileStatement(dbName, EntryAppCardInfo.class,
                            DatabaseUtils.getReplaceStatement(EntryAppCardInfo.class, "tb_app_card_info"));

                    for (AppCardInfoObject card : cards) {
                        // Null cards are skipped without being counted.
                        if (card == null) {
                            continue;
                        }
                        
                        // A card that toEntry turns into null is skipped and not counted, so the
                        // result can be lower than cards.size().
                        EntryAppCardInfo entry = EntryAppCardInfo.toEntry(card);
                        if (entry != null) {
                            entry.bindArgs(stmt);
                            stmt.execute();
                            // Clearing the bindings after each execute keeps one card's values out
                            // of the next row.
                            stmt.clearBindings();
                            
                            AppLogger.log("app_badge", "AppCardInfoDataSourceImpl", CommonUtils.getAppendString("replace card=", entry.toString()));
                            count.incrementAndGet();
                        }
                    }
                    
                } catch (Exception e) {
                    // Because the exception is caught inside run, the transaction call returns
                    // normally, and count reflects only the rows executed before the error.
                    AppLogger.log("app_badge", "AppCardInfoDataSourceImpl", CommonUtils.getAppendString("replace card error=", CommonUtils.getStackMsg(e)));
                } finally {
                    closeSQLiteStatement(stmt);
                }
            }
        }, null);

        // The count is set inside the Runnable, so it sits in a final AtomicInteger; for example,
        // four cards with one null and one unconvertible give 2.
        return count.get();
    }

    /**
     * The outer map is keyed by bizType and the inner by appKey; when a later row has the same
     * bizType and appKey, it overwrites the earlier one.
     */
    @Override
    public final Map<Long, Map<String, AppCardInfoObject>> queryAll() {
        // 缓存 <bizType -> <appKey -> AppCard> >
        Map<Long, Map<String, AppCardInfoObject>> cache = new HashMap<Long, Map<String, AppCardInfoObject>>();
        
        // 查询
        final String dbName = getDingTalkDatabaseNameV2();
        if (TextUtils.isEmpty(dbName)) {
            AppLogger.log("app_badge", "AppCardInfoDataSourceImpl", "queryAll card invalid dbName");
            return cache;
        }
        
        Cursor cursor = null;
        try {
            // With no selection, arguments or ordering, the query returns every row in the
            // database's own order.
            cursor = mDBManager.query(dbName, EntryAppCardInfo.class, "tb_app_card_info",
                    EntryAppCardInfo.ALL_COLUMNS, null, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // A new entry object is filled for each cursor row.
                    EntryAppCardInfo entry = new EntryAppCardInfo();
                    entry.fillWithCursor(cursor);
                    
                    AppCardInfoObject card = entry.fromEntry();
                    // Rows that fromEntry cannot convert are left out.
                    if (card != null) {
                        Map<String, AppCardInfoObject> innerMap = cache.get(card.bizType);
                        if (innerMap == null) {
                            innerMap = new HashMap<String, AppCardInfoObject>();
                            cache.put(card.bizType, innerMap);
                        }
                        
                        innerMap.put(card.appKey, card);
                    }
                }
            }
            
        } catch (Exception e) {
            // After an error, the rows already mapped are still returned, so the result may be
            // partial.
            AppLogger.log("app_badge", "AppCardInfoDataSourceImpl", CommonUtils.getAppendString("queryAll card error=", CommonUtils.getStackMsg(e)));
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
            AppLogger.log("app_badge", "AppCardInfoDataSourceImpl", "removeAll card invalid dbName");
            return 0;
        }
        
        final AtomicInteger deleted = new AtomicInteger(0);
        
        // 批量删除
        mDBManager.execInTransaction(dbName, new Runnable() {

            @Override
            public void run() {
                // The null where-clause removes all rows; the deleted count is carried out of the
                // Runnable through the AtomicInteger.
                deleted.set(mDBManager.delete(dbName, EntryAppCardInfo.class, "tb_app_card_info", null, null));
            }
            
        }, null);
        
        return deleted.get();
    }

}
