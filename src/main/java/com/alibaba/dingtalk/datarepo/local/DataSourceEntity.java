package com.alibaba.dingtalk.datarepo.local;

/**
 * The row of a repository's object: its @DBColumn fields are the table's columns.
 */
public interface DataSourceEntity {
    DataSourceObject toObject();

    /**
     * Whether a write binds the row's id too. The data sources here keep rows by their unique index
     * and bind no id either way.
     */
    default boolean bindArgsIncludeId() {
        return true;
    }
}
