package com.alibaba.dingtalk.dag;

public interface DAGProjectListener {
    void onStart(String projectName);

    void onNodeBegin(String nodeName);

    void onNodeStateChange(String nodeName, NodeState nodeState);

    void onNodeFinish(String nodeName);

    void onFinish(String projectName);
}
