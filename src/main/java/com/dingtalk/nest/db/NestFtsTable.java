package com.dingtalk.nest.db;

import java.util.ArrayList;

/**
 * Description: Fts sql schema description
 */
public final class NestFtsTable {

    /**
     * The version of this table's schema
     */
    public String tableVersion;

    /**
     * The priority of this table
     */
    public int tablePriority = 100;

    /**
     * The business scene of this table
     */
    public String bizType;

    /**
     * The sharding prefix of this table has shards
     */
    public String shardingTablePrefix;

    /**
     * The sharding rule of this table has shards
     */
    public String shardingTableRule;

    /**
     * Description of columns
     * 表有的列描述
     */
    public ArrayList<NestFtsColumn> columns;

    /**
     * The table's name in db
     */
    public String tableName;

    /**
     * Leaves every String and the column list null. Keeps tablePriority at 100.
     */
    public NestFtsTable() {
    }

    /**
     * tablePriority is always overwritten here, so passing 0 gives priority 0 rather than the
     * default 100. bizType, shardingTablePrefix and shardingTableRule are three adjacent Strings,
     * and tableVersion and tableName are Strings too, so a swap among them compiles without error.
     * The column list is kept by reference.
     */
    public NestFtsTable(String tableVersionArg, int tablePriorityArg, String bizTypeArg, String shardingTablePrefixArg, String shardingTableRuleArg, ArrayList<NestFtsColumn> columnsArg, String tableNameArg) {
        this.tableVersion = tableVersionArg;
        this.tablePriority = tablePriorityArg;
        this.bizType = bizTypeArg;
        this.shardingTablePrefix = shardingTablePrefixArg;
        this.shardingTableRule = shardingTableRuleArg;
        this.columns = columnsArg;
        this.tableName = tableNameArg;
    }

    public final String getTableVersion() {
        return this.tableVersion;
    }

    public final int getTablePriority() {
        return this.tablePriority;
    }

    public final String getBizType() {
        return this.bizType;
    }

    public final String getShardingTablePrefix() {
        return this.shardingTablePrefix;
    }

    public final String getShardingTableRule() {
        return this.shardingTableRule;
    }

    public final ArrayList<NestFtsColumn> getColumns() {
        return this.columns;
    }

    public final String getTableName() {
        return this.tableName;
    }

    @Override
    public final String toString() {
        return "NestFtsTable{"
                + "tableVersion=" + this.tableVersion + ","
                + "tablePriority=" + this.tablePriority + ","
                + "bizType=" + this.bizType + ","
                + "shardingTablePrefix=" + this.shardingTablePrefix + ","
                + "shardingTableRule=" + this.shardingTableRule + ","
                + "columns=" + this.columns + ","
                + "tableName=" + this.tableName
                + "}";
    }
}
