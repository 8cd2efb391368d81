package com.dingtalk.nest.db;

import java.util.ArrayList;

/**
 * Description: One row result of an fts query
 */
public final class NestFtsRowResult {

    /**
     * 单行查询结果 / Single row query result
     */
    public ArrayList<String> rowResult;

    /**
     * The table' name of the row in db
     */
    public String tableName;

    /**
     * The specific rowid in the table
     */
    public long rowid = 0;

    /**
     * Leaves rowResult and tableName null and rowid 0.
     */
    public NestFtsRowResult() {
    }

    /**
     * rowResultArg is kept by reference, not copied. rowid is stored as given.
     */
    public NestFtsRowResult(ArrayList<String> rowResultArg, String tableNameArg, long rowidArg) {
        this.rowResult = rowResultArg;
        this.tableName = tableNameArg;
        this.rowid = rowidArg;
    }

    public final ArrayList<String> getRowResult() {
        return this.rowResult;
    }

    public final String getTableName() {
        return this.tableName;
    }

    public final long getRowid() {
        return this.rowid;
    }

    @Override
    public final String toString() {
        return "NestFtsRowResult{"
                + "rowResult=" + this.rowResult + ","
                + "tableName=" + this.tableName + ","
                + "rowid=" + this.rowid
                + "}";
    }
}
