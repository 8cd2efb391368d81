package com.alibaba.android.user.settings.dingtalkx.framework.model;

/**
 * What a click is counted as: its page and its control name.
 */
public class StatisticsModel {
    public final String page;
    public final String ctrlName;

    public StatisticsModel(String page, String ctrlName) {
        this.page = page;
        this.ctrlName = ctrlName;
    }
}
