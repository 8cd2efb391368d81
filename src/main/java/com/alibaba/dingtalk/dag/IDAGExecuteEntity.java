package com.alibaba.dingtalk.dag;

/** The work of one graph node: execute hands it to its scheduler, run does it in place. */
public interface IDAGExecuteEntity {
    void execute(DAGExecuteCallback callback);

    void run();
}
