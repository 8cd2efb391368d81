package com.alibaba.dingtalk.startup.monitor;

public interface ILaunchAnalysis {
    void monitorLongCost();

    void cancelMonitorLongCost();
}
