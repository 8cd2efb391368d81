/*
 * Schema of one ordinary table, as listed in NestDBInfo.tables: a name, its NestDBColumn entries
 * and its NestDBIndex entries.
 */
package com.dingtalk.nest.db;

import java.util.ArrayList;

/**
 * Description: Table schema description
 */
public final class NestDBTable {

    /**
     * The table's name
     */
    public String name;

    /**
     * The table's columns
     */
    public ArrayList<NestDBColumn> columns;

    /**
     * The table's indexes
     */
    public ArrayList<NestDBIndex> indexes;

    /**
     * Keeps the given lists by reference, so changes the caller makes to them afterwards show up
     * in this table.
     */
    public NestDBTable(String nameArg, ArrayList<NestDBColumn> columnsArg, ArrayList<NestDBIndex> indexesArg) {
        this.name = nameArg;
        this.columns = columnsArg;
        this.indexes = indexesArg;
    }

    public NestDBTable() {
    }

    public final String getName() {
        return this.name;
    }

    public final ArrayList<NestDBColumn> getColumns() {
        return this.columns;
    }

    public final ArrayList<NestDBIndex> getIndexes() {
        return this.indexes;
    }

    @Override
    public final String toString() {
        // Prints each column and index through their own toString methods; a null list prints as
        // null.
        return "NestDBTable{"
                + "name=" + this.name + ","
                + "columns=" + this.columns + ","
                + "indexes=" + this.indexes
                + "}";
    }
}
