package com.alibaba.dingtalk.runtimebase.coop.commonreddot.object;

/**
 * The common red dot's card of one app on the device (see AppBadgeInfo's fields).
 */
public class AppCardInfoObject {
    public long bizType;
    public String appKey;
    public String content;
    public long version;
}
