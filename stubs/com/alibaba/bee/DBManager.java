// Stand-in for the maker's database library (com.alibaba.bee), which can't be had: the databases of the
// app, by name, in the device's SQLite; a table is made from its entry class on first use.
package com.alibaba.bee;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import unnamed.AppContextHolder3;

public class DBManager {
    private static final DBManager INSTANCE = new DBManager();
    private static final Map<Class<?>, String> TABLES = new HashMap<>();
    private static volatile boolean debuggable;

    private final Map<String, SQLiteDatabase> databases = new HashMap<>();
    private final Set<String> created = new HashSet<>();

    public static DBManager getInstance() {
        return INSTANCE;
    }

    public static void enableDebuggable(boolean enable) {
        debuggable = enable;
    }

    static synchronized void registerTable(Class<?> entry, String table) {
        TABLES.put(entry, table);
    }

    private synchronized SQLiteDatabase open(String name, Class<?> entry, String table) {
        SQLiteDatabase db = databases.get(name);
        if (db == null) {
            Context context = AppContextHolder3.getInstance().getContext();
            db = context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
            databases.put(name, db);
        }
        if (entry != null) {
            if (table == null) {
                table = TABLES.get(entry);
            } else {
                registerTable(entry, table);
            }
            if (table != null && created.add(name + "/" + table)) {
                db.execSQL(DatabaseUtils.getCreateStatement(entry, table));
            }
        }
        return db;
    }

    public void execInTransaction(String name, Runnable work, Object callback) {
        SQLiteDatabase db = open(name, null, null);
        db.beginTransaction();
        try {
            work.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public SQLiteStatement compileStatement(String name, Class<?> entry, String sql) {
        return new SQLiteStatement(open(name, entry, null).compileStatement(sql));
    }

    public Cursor query(String name, Class<?> entry, String table, String[] columns, String selection,
                        String[] selectionArgs, String orderBy, String limit) {
        return open(name, entry, table).query(table, columns, selection, selectionArgs, null, null, orderBy, limit);
    }

    public Cursor query(String name, Class<?> entry, boolean distinct, String table, String[] columns, String selection,
                        String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return open(name, entry, table).query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    public long insert(String name, Class<?> entry, String table, ContentValues values) {
        return open(name, entry, table).insert(table, null, values);
    }

    public long replace(String name, Class<?> entry, String table, ContentValues values) {
        return open(name, entry, table).replace(table, null, values);
    }

    public int delete(String name, Class<?> entry, String table, String whereClause, String[] whereArgs) {
        return open(name, entry, table).delete(table, whereClause, whereArgs);
    }

    public int update(String name, Class<?> entry, String table, ContentValues values, String whereClause, String[] whereArgs) {
        return open(name, entry, table).update(table, values, whereClause, whereArgs);
    }
}
