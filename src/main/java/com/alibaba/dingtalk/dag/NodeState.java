package com.alibaba.dingtalk.dag;

public enum NodeState {
    WAITING("waiting"), RUNNING("running"), FINISHED("finished");

    private final String statusString;

    NodeState(String statusString) {
        this.statusString = statusString;
    }

    public String getStatusString() {
        return statusString;
    }
}
