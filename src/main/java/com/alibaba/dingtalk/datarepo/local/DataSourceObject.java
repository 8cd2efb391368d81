package com.alibaba.dingtalk.datarepo.local;

/** An object that a repository keeps, stored as the row of its entity. */
public interface DataSourceObject {
    DataSourceEntity toEntity();
}
