/*
 * Describes one database for NestDBConfig.infos: its name, its ordinary tables as NestDBTable
 * entries, its full-text tables as NestFtsTable entries, a reader count and an fts switch.
 */
package com.dingtalk.nest.db;

import java.util.ArrayList;

/**
 * Description: Schemas of one DB
 */
public final class NestDBInfo {

    /**
     * Database's name
     */
    public String dbName;

    /**
     * Database's schema description
     */
    public ArrayList<NestDBTable> tables;

    /**
     * Database's fts tables
     */
    public ArrayList<NestFtsTable> ftsTables;

    /**
     * Number of readers of the database
     */
    public int readerCount = 0;

    /**
     * Whether using fts feature
     */
    public boolean enableFts = false;

    /**
     * Leaves the name and both lists null, readerCount at 0 and enableFts false.
     */
    public NestDBInfo() {
    }

    /**
     * Both lists are kept by reference, and nothing here checks that ftsTablesArg is empty when
     * enableFtsArg is false or that readerCountArg is non-negative.
     */
    public NestDBInfo(String dbNameArg, ArrayList<NestDBTable> tablesArg, ArrayList<NestFtsTable> ftsTablesArg, int readerCountArg, boolean enableFtsArg) {
        this.dbName = dbNameArg;
        this.tables = tablesArg;
        this.ftsTables = ftsTablesArg;
        this.readerCount = readerCountArg;
        this.enableFts = enableFtsArg;
    }

    public final String getDbName() {
        return this.dbName;
    }

    public final ArrayList<NestDBTable> getTables() {
        return this.tables;
    }

    public final ArrayList<NestFtsTable> getFtsTables() {
        return this.ftsTables;
    }

    public final int getReaderCount() {
        return this.readerCount;
    }

    public final boolean getEnableFts() {
        return this.enableFts;
    }

    @Override
    public final String toString() {
        // The nested lists print through ArrayList.toString, which in turn calls each table's own
        // toString.
        return "NestDBInfo{"
                + "dbName=" + this.dbName + ","
                + "tables=" + this.tables + ","
                + "ftsTables=" + this.ftsTables + ","
                + "readerCount=" + this.readerCount + ","
                + "enableFts=" + this.enableFts
                + "}";
    }
}
