package com.alibaba.android.rimet.biz.splash;

import android.database.Cursor;

import com.alibaba.android.dingtalkbase.splash.SplashDataObject;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;

import java.lang.reflect.Field;
import java.util.List;

/**
 * A row of "tb_splash_data": the fields of a splash, splashId the key.
 */
public class SplashDataEntry {
    public String splashId;
    public int type;
    public String attachmentMediaId;
    public String mediaId;
    public String mediaMd5;
    public String jumpUrl;
    public int priority;
    public long startTime;
    public long endTime;
    public long startLoadTime;
    public long duration;
    public long orgId;
    public int status;
    public long silenceTime;
    public String appVersion;
    public String bizData;
    public String bizType;
    public boolean isDownloaded;
    public String extension;
    public int layoutType;
    public String textColor;

    public static String[] getColumnNames(Class<?> entry) {
        return DatabaseUtils.columnNames(entry);
    }

    public static SplashDataEntry toDBEntry(SplashDataObject object) {
        SplashDataEntry entry = new SplashDataEntry();
        copy(object, entry);
        return entry;
    }

    public static SplashDataObject fromDBEntry(SplashDataEntry entry) {
        SplashDataObject object = new SplashDataObject();
        copy(entry, object);
        return object;
    }

    /** Copies the fields of the same name. */
    private static void copy(Object from, Object to) {
        for (Field field : DatabaseUtils.columns(SplashDataEntry.class)) {
            try {
                Field source = from.getClass().getField(field.getName());
                Field target = to.getClass().getField(field.getName());
                target.set(to, source.get(from));
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // a field the other side does not have
            }
        }
    }

    /** Binds the fields, in column order, to the statement. */
    public void bindArgs(SQLiteStatement statement) throws IllegalAccessException {
        List<Field> fields = DatabaseUtils.columns(SplashDataEntry.class);
        for (int i = 0; i < fields.size(); i++) {
            Object value = fields.get(i).get(this);
            if (value == null) {
                statement.bindNull(i + 1);
            } else if (value instanceof Boolean) {
                statement.bindLong(i + 1, (Boolean) value ? 1 : 0);
            } else if (value instanceof Number) {
                statement.bindLong(i + 1, ((Number) value).longValue());
            } else {
                statement.bindString(i + 1, value.toString());
            }
        }
    }

    public void fillWithCursor(Cursor cursor) throws IllegalAccessException {
        for (Field field : DatabaseUtils.columns(SplashDataEntry.class)) {
            int index = cursor.getColumnIndex(field.getName());
            if (index < 0 || cursor.isNull(index)) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == int.class) {
                field.setInt(this, cursor.getInt(index));
            } else if (type == long.class) {
                field.setLong(this, cursor.getLong(index));
            } else if (type == boolean.class) {
                field.setBoolean(this, cursor.getInt(index) != 0);
            } else {
                field.set(this, cursor.getString(index));
            }
        }
    }
}
