package com.alibaba.android.dingtalk.moban.config;

import java.util.Map;

/** Receives the orgs' config values of the template config module when they change. */
public interface MobanJsonValueHandler {
    /** The changed values, by org id, then by config key. */
    void onConfigChanged(Map<Long, Map<String, MobanConfigValue>> map);
}
