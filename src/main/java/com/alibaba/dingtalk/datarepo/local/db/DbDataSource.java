package com.alibaba.dingtalk.datarepo.local.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.android.dingtalkbase.db.AbsDataSource;
import com.alibaba.bee.impl.table.DBColumn;
import com.alibaba.dingtalk.datarepo.local.DataCondition;
import com.alibaba.dingtalk.datarepo.local.DataSourceEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The table of one entity class in the signed-in person's database; the table is made from the
 * entity's @DBColumn fields on first use, its unique index kept unique (an insert replaces the row
 * that holds the same index).
 */
public class DbDataSource extends AbsDataSource {
    private final Class<? extends DataSourceEntity> entityClass;
    private final String tableName;

    public DbDataSource(Class<? extends DataSourceEntity> entityClass, String tableName) {
        this.entityClass = entityClass;
        this.tableName = tableName;
    }

    /** The rows whose columns hold the given values; the values are bound as arguments. */
    public List<DataSourceEntity> queryByParams(Map<String, String> params, DataCondition condition) {
        StringBuilder selection = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (selection.length() > 0) {
                    selection.append(condition == DataCondition.OR ? " OR " : " AND ");
                }
                if (param.getValue() == null) {
                    selection.append(param.getKey()).append(" IS NULL");
                } else {
                    selection.append(param.getKey()).append(" = ?");
                    args.add(param.getValue());
                }
            }
        }
        List<DataSourceEntity> result = new ArrayList<>();
        Cursor cursor = mDBManager.query(getDatabaseName(), entityClass, tableName, null,
                selection.length() == 0 ? null : selection.toString(), args.toArray(new String[0]), "rowid", null);
        try {
            while (cursor.moveToNext()) {
                DataSourceEntity entity = entityClass.getDeclaredConstructor().newInstance();
                fill(entity, cursor);
                result.add(entity);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return result;
    }

    /** Fills the entity's @DBColumn fields from the row, by column name. */
    private static void fill(DataSourceEntity entity, Cursor cursor) throws IllegalAccessException {
        for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                DBColumn column = field.getAnnotation(DBColumn.class);
                int index = column == null ? -1 : cursor.getColumnIndex(column.name());
                if (index < 0) {
                    continue;
                }
                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == long.class) {
                    field.setLong(entity, cursor.getLong(index));
                } else if (type == int.class) {
                    field.setInt(entity, cursor.getInt(index));
                } else if (type == boolean.class) {
                    field.setBoolean(entity, cursor.getInt(index) != 0);
                } else if (type == String.class) {
                    field.set(entity, cursor.getString(index));
                }
            }
        }
    }

    /** Writes the rows, each replacing the row of its unique index. */
    public void insert(List<DataSourceEntity> entities) {
        for (DataSourceEntity entity : entities) {
            ContentValues values = new ContentValues();
            for (Class<?> c = entity.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    DBColumn column = field.getAnnotation(DBColumn.class);
                    if (column == null) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        Object value = field.get(entity);
                        if (value == null) {
                            values.putNull(column.name());
                        } else if (value instanceof Long) {
                            values.put(column.name(), (Long) value);
                        } else if (value instanceof Integer) {
                            values.put(column.name(), (Integer) value);
                        } else if (value instanceof Boolean) {
                            values.put(column.name(), ((Boolean) value) ? 1 : 0);
                        } else {
                            values.put(column.name(), String.valueOf(value));
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            mDBManager.replace(getDatabaseName(), entityClass, tableName, values);
        }
    }
}
