package com.dingtalk.nest.db;

import java.util.ArrayList;

/**
 * Description: Index schema description
 */
public final class NestDBIndex {

    /**
     * Index's name passed by sql creation
     */
    public String indexName;
    /**
     * columnNames Index's column names
     */
    public ArrayList<String> columnNames;
    /**
     * true: Index is unique, false: Index is not
     */
    public boolean isUnique = false;

    /**
     * Leaves indexName and columnNames null and isUnique false.
     */
    public NestDBIndex() {
    }

    /**
     * Argument order differs from field order: isUnique comes before columnNames. The list is
     * stored by reference, not copied.
     */
    public NestDBIndex(String indexNameArg, boolean isUniqueArg, ArrayList<String> columnNamesArg) {
        this.indexName = indexNameArg;
        this.isUnique = isUniqueArg;
        this.columnNames = columnNamesArg;
    }

    public final String getIndexName() {
        return this.indexName;
    }

    public final boolean getIsUnique() {
        return this.isUnique;
    }

    public final ArrayList<String> getColumnNames() {
        return this.columnNames;
    }

    @Override
    public final String toString() {
        return "NestDBIndex{"
                + "indexName=" + this.indexName + ","
                + "isUnique=" + this.isUnique + ","
                + "columnNames=" + this.columnNames
                + "}";
    }
}
