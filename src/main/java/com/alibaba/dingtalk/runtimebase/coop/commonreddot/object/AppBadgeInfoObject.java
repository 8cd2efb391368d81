package com.alibaba.dingtalk.runtimebase.coop.commonreddot.object;

/**
 * The common red dot's badge of one app on the device (see AppBadgeInfo's fields).
 */
public class AppBadgeInfoObject {
    public long bizType;
    public String appKey;
    public String value;
    public long version;
}
