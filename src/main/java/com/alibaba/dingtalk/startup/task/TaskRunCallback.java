package com.alibaba.dingtalk.startup.task;

public interface TaskRunCallback {
    void onBegin();

    void onFinish();
}
