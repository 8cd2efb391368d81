package com.alibaba.dingtalk.startup.monitor;

import unnamed.LaunchTrace;

public interface ILaunchReporter {
    void reportSummary(LaunchTrace trace);
}
