package com.alibaba.dingtalk.datarepo;

import com.alibaba.dingtalk.datarepo.local.DataCondition;
import com.alibaba.dingtalk.datarepo.local.DataSourceObject;
import com.alibaba.dingtalk.datarepo.local.db.IBeforeHandler;

import java.util.List;
import java.util.Map;

/**
 * A store of objects of one kind, kept as the rows of their entity's table. Its answers come to the
 * callback on the main thread.
 */
public interface IRepository<T extends DataSourceObject> {

    /** The objects whose columns hold the given values (all of them, or any, as the condition says). */
    void queryByParams(Map<String, String> params, DataCondition condition, RepositoryCallback callback);

    /**
     * Stores the objects, each replacing the row that holds its unique index; when a handler is given,
     * the insert runs only if it allows it.
     */
    void insertData(List<T> data, IBeforeHandler beforeHandler, RepositoryCallback callback);
}
