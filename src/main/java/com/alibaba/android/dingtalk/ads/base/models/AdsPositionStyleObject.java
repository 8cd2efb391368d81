package com.alibaba.android.dingtalk.ads.base.models;

import unnamed.DingAdsStyle;

/**
 * How an ads position shows: its style type (AdsStyleType) and what that style shows.
 */
public class AdsPositionStyleObject implements Cloneable {
    public int type;
    public String text;
    public String mediaId;
    public String actUrl;
    public String actText;
    public int number;
    public String cid;
    public boolean isPersistent;
    public AdsAlertStyleObject alertStyleObject;
    public AdsSplashStyleObject splashStyleObject;
    public FrontPageStyleObject frontPageStyleObject;
    public DingAdsStyle dingAdsStyleObject;
    public GuideChatStyleObject guideChatStyleObject;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
