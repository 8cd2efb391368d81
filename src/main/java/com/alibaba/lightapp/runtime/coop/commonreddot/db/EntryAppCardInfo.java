package com.alibaba.lightapp.runtime.coop.commonreddot.db;

import android.text.TextUtils;

import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.dingtalk.runtimebase.coop.commonreddot.object.AppCardInfoObject;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A row of "tb_app_card_info": the common red dot's card of one app of a business, kept once per
 * business and app.
 */
public class EntryAppCardInfo extends BaseTableEntry {

    public static final String[] ALL_COLUMNS = {"bizType", "appKey", "content", "version"};

    @DBColumn(name = "bizType", sort = 1, uniqueIndexName = "idx_app_card:1")
    public long bizType;

    @DBColumn(name = "appKey", sort = 2, nullable = false, uniqueIndexName = "idx_app_card:2")
    public String appKey;

    @DBColumn(name = "content", sort = 3)
    public String content;

    @DBColumn(name = "version", sort = 4)
    public long version;

    /** The row of a card; null for a card without its app. */
    public static EntryAppCardInfo toEntry(AppCardInfoObject card) {
        if (card == null || TextUtils.isEmpty(card.appKey)) {
            return null;
        }
        EntryAppCardInfo entry = new EntryAppCardInfo();
        entry.bizType = card.bizType;
        entry.appKey = card.appKey;
        entry.content = card.content;
        entry.version = card.version;
        return entry;
    }

    /** The card of this row; null for a row without its app. */
    public AppCardInfoObject fromEntry() {
        if (TextUtils.isEmpty(appKey)) {
            return null;
        }
        AppCardInfoObject card = new AppCardInfoObject();
        card.bizType = bizType;
        card.appKey = appKey;
        card.content = content;
        card.version = version;
        return card;
    }

    /** Binds the columns, in the order of the table's replace statement, to the statement. */
    public void bindArgs(SQLiteStatement statement) throws IllegalAccessException {
        List<Field> fields = DatabaseUtils.columns(EntryAppCardInfo.class);
        for (int i = 0; i < fields.size(); i++) {
            Object value = fields.get(i).get(this);
            if (value == null) {
                statement.bindNull(i + 1);
            } else if (value instanceof Number) {
                statement.bindLong(i + 1, ((Number) value).longValue());
            } else {
                statement.bindString(i + 1, value.toString());
            }
        }
    }

    @Override
    public String toString() {
        return "{bizType=" + bizType + ", appKey=" + appKey + ", content=" + content + ", version=" + version + "}";
    }
}
