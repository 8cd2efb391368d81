// Stand-in for the maker's database library (com.alibaba.bee): an entry whose @DBColumn fields are
// the columns of its table; a row read back fills them by column name.
package com.alibaba.bee.impl.table;

import android.database.Cursor;

import java.lang.reflect.Field;

public abstract class BaseTableEntry {

    public void fillWithCursor(Cursor cursor) {
        for (Class<?> c = getClass(); c != null && c != BaseTableEntry.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                DBColumn column = field.getAnnotation(DBColumn.class);
                int index = column == null ? -1 : cursor.getColumnIndex(column.name());
                if (index < 0) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    if (type == long.class) {
                        field.setLong(this, cursor.getLong(index));
                    } else if (type == int.class) {
                        field.setInt(this, cursor.getInt(index));
                    } else if (type == boolean.class) {
                        field.setBoolean(this, cursor.getInt(index) != 0);
                    } else if (type == String.class) {
                        field.set(this, cursor.getString(index));
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
