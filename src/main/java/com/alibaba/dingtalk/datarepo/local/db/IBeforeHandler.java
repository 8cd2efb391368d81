package com.alibaba.dingtalk.datarepo.local.db;

/** Asked before a write runs, with the table's data source: whether it may run. */
public interface IBeforeHandler {
    boolean enableExec(DbDataSource dbDataSource);
}
