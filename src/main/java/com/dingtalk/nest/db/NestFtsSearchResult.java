package com.dingtalk.nest.db;

import java.util.ArrayList;

/**
 * Description: Fts query rows' result
 * fts查询行结果
 */
public final class NestFtsSearchResult {

    /**
     * 查询结果值 / search result
     */
    public int searchResult = 0;

    /**
     * The associated db name of the search result
     */
    public String dbName;

    /**
     * 列名数组 / Column names
     */
    public ArrayList<String> colNames;

    /**
     * 查询结果数组，包括单行对应的表名以及结果列 / Query result array, including table names corresponding to single lines and result columns
     * {@link NestFtsRowResult}
     */
    public ArrayList<NestFtsRowResult> tableResults;

    /**
     * Leaves dbName, colNames and tableResults null and searchResult 0.
     */
    public NestFtsSearchResult() {
    }

    /**
     * Both lists are stored by reference, not copied. searchResult is a plain int whose meaning is
     * set by the native side.
     */
    public NestFtsSearchResult(int searchResultArg, String dbNameArg, ArrayList<String> colNamesArg, ArrayList<NestFtsRowResult> tableResultsArg) {
        this.searchResult = searchResultArg;
        this.dbName = dbNameArg;
        this.colNames = colNamesArg;
        this.tableResults = tableResultsArg;
    }

    public final int getSearchResult() {
        return this.searchResult;
    }

    public final String getDbName() {
        return this.dbName;
    }

    public final ArrayList<String> getColNames() {
        return this.colNames;
    }

    public final ArrayList<NestFtsRowResult> getTableResults() {
        return this.tableResults;
    }

    @Override
    public final String toString() {
        return "NestFtsSearchResult{"
                + "searchResult=" + this.searchResult + ","
                + "dbName=" + this.dbName + ","
                + "colNames=" + this.colNames + ","
                + "tableResults=" + this.tableResults
                + "}";
    }
}
