// Stands in for the maker's RPC merge library (com.alibaba.aether): a task that asks for a list of
// ids; BaseRpcService runs it with the request handler the task makes.
package com.alibaba.aether.rpc.merge;

import java.util.List;

import unnamed.BatchRequestCallback;

public interface IRPCIDsTask<K> {
    BatchRequestCallback getRPCRequest();

    List<K> getIDs();

    void onExecute(BatchRequestCallback callback, List<K> ids);

    Object getUniKey();
}
