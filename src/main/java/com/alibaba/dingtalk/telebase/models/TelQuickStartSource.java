package com.alibaba.dingtalk.telebase.models;

/**
 * Where a quick meeting was started from.
 */
public enum TelQuickStartSource {
    CHAT, PROFILE, HOME
}
