package com.alibaba.dingtalk.share.share.model;

/** The config of one share unit, by its share key: the badge and the subtitle a panel shows for it. */
public class ShareConfigModel {
    private String badge;
    private String subTitle;

    public String getBadge() {
        return badge;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
