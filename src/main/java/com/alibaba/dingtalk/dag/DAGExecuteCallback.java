package com.alibaba.dingtalk.dag;

/** Told by an entity when its work begins and when it has finished. */
public interface DAGExecuteCallback {
    void onBegin();

    void onFinish();
}
