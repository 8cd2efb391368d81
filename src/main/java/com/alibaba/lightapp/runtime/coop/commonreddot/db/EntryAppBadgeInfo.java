package com.alibaba.lightapp.runtime.coop.commonreddot.db;

import android.text.TextUtils;

import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.bee.impl.table.BaseTableEntry;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.dingtalk.runtimebase.coop.commonreddot.object.AppBadgeInfoObject;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A row of "tb_app_badge_info": the common red dot's badge of one app of a business, kept once per
 * business and app.
 */
public class EntryAppBadgeInfo extends BaseTableEntry {

    public static final String[] ALL_COLUMNS = {"bizType", "appKey", "value", "version"};

    @DBColumn(name = "bizType", sort = 1, uniqueIndexName = "idx_app_badge:1")
    public long bizType;

    @DBColumn(name = "appKey", sort = 2, nullable = false, uniqueIndexName = "idx_app_badge:2")
    public String appKey;

    @DBColumn(name = "value", sort = 3)
    public String value;

    @DBColumn(name = "version", sort = 4)
    public long version;

    /** The row of a badge; null for a badge without its app. */
    public static EntryAppBadgeInfo toEntry(AppBadgeInfoObject badge) {
        if (badge == null || TextUtils.isEmpty(badge.appKey)) {
            return null;
        }
        EntryAppBadgeInfo entry = new EntryAppBadgeInfo();
        entry.bizType = badge.bizType;
        entry.appKey = badge.appKey;
        entry.value = badge.value;
        entry.version = badge.version;
        return entry;
    }

    /** The badge of this row; null for a row without its app. */
    public AppBadgeInfoObject fromEntry() {
        if (TextUtils.isEmpty(appKey)) {
            return null;
        }
        AppBadgeInfoObject badge = new AppBadgeInfoObject();
        badge.bizType = bizType;
        badge.appKey = appKey;
        badge.value = value;
        badge.version = version;
        return badge;
    }

    /** Binds the columns, in the order of the table's replace statement, to the statement. */
    public void bindArgs(SQLiteStatement statement) throws IllegalAccessException {
        List<Field> fields = DatabaseUtils.columns(EntryAppBadgeInfo.class);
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
        return "{bizType=" + bizType + ", appKey=" + appKey + ", value=" + value + ", version=" + version + "}";
    }
}
