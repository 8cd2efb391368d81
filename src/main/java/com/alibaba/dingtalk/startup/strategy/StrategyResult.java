package com.alibaba.dingtalk.startup.strategy;

import com.alibaba.dingtalk.startup.LaunchProjectObserver;

public interface StrategyResult {
    void next();

    void next(LaunchProjectObserver observer);
}
