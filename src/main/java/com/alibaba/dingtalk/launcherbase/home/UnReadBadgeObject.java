package com.alibaba.dingtalk.launcherbase.home;

/**
 * An unread badge as the badge service reports it.
 */
public class UnReadBadgeObject {
    public int badgeNumber;
}
