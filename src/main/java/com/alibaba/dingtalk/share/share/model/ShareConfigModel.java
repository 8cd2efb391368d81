package com.alibaba.dingtalk.share.share.model;

/** The config of one share unit, by its share key: the badge and the subtitle a panel shows for it. */
public class ShareConfigModel {
    private final String badge;
    private final String subTitle;

    public ShareConfigModel(String badge, String subTitle) {
        this.badge = badge;
        this.subTitle = subTitle;
    }

    public String getBadge() {
        return badge;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
