// Stand-in for the maker's database library (com.alibaba.bee), which can't be had: its tables are the
// public fields of an entry class (the first one the key), kept in the device's SQLite.
package com.alibaba.bee;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DatabaseUtils {

    /** The columns of the entry class: its public instance fields, in order. */
    public static List<Field> columns(Class<?> entry) {
        List<Field> fields = new ArrayList<>();
        for (Field field : entry.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }

    public static String[] columnNames(Class<?> entry) {
        List<Field> fields = columns(entry);
        String[] names = new String[fields.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = fields.get(i).getName();
        }
        return names;
    }

    public static String[] getColumnNames(Class<?> entry) {
        return columnNames(entry);
    }

    public static String getCreateStatement(Class<?> entry, String table) {
        String annotated = getAnnotatedCreateStatement(entry, table);
        if (annotated != null) {
            return annotated;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (");
        List<Field> fields = columns(entry);
        for (int i = 0; i < fields.size(); i++) {
            Class<?> type = fields.get(i).getType();
            boolean integer = type == int.class || type == long.class || type == boolean.class
                    || type == Integer.class || type == Long.class || type == Boolean.class;
            sql.append(i == 0 ? "" : ", ").append(fields.get(i).getName()).append(integer ? " INTEGER" : " TEXT");
            if (i == 0) {
                sql.append(" PRIMARY KEY");
            }
        }
        return sql.append(")").toString();
    }

    public static String getReplaceStatement(Class<?> entry, String table) {
        DBManager.registerTable(entry, table);
        String[] names = columnNames(entry);
        StringBuilder sql = new StringBuilder("REPLACE INTO ").append(table).append(" (");
        StringBuilder values = new StringBuilder();
        for (int i = 0; i < names.length; i++) {
            sql.append(i == 0 ? "" : ", ").append(names[i]);
            values.append(i == 0 ? "?" : ", ?");
        }
        return sql.append(") VALUES (").append(values).append(")").toString();
    }

    /**
     * The table of an entry whose fields carry @DBColumn: the named columns in their order, with the
     * columns of its unique index (in their "name:place" order) made unique together; null for others.
     */
    private static String getAnnotatedCreateStatement(Class<?> entry, String table) {
        java.util.TreeMap<Integer, String> columns = new java.util.TreeMap<>();
        java.util.TreeMap<String, String> unique = new java.util.TreeMap<>();
        for (Class<?> c = entry; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                com.alibaba.bee.impl.table.DBColumn column = field.getAnnotation(com.alibaba.bee.impl.table.DBColumn.class);
                if (column == null) {
                    continue;
                }
                Class<?> type = field.getType();
                boolean integer = type == int.class || type == long.class || type == boolean.class;
                columns.put(column.sort(), column.name() + (integer ? " INTEGER" : " TEXT") + (column.nullable() ? "" : " NOT NULL"));
                if (!column.uniqueIndexName().isEmpty()) {
                    unique.put(column.uniqueIndexName(), column.name());
                }
            }
        }
        if (columns.isEmpty()) {
            return null;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table).append(" (")
                .append(String.join(", ", columns.values()));
        if (!unique.isEmpty()) {
            sql.append(", UNIQUE (").append(String.join(", ", unique.values())).append(")");
        }
        return sql.append(")").toString();
    }
}
