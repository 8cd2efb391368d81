package com.alibaba.dingtalk.startup.ab;

public interface ISwitch {
    boolean isFeatureOpen(String groupName, String featureName);

    boolean isFeatureOpen(String groupName, String featureName, boolean defaultEnableState);
}
