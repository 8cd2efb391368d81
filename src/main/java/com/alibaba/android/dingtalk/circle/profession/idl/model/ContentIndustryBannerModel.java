package com.alibaba.android.dingtalk.circle.profession.idl.model;

/** The banner of a trade feed's header: its picture (with its size) and the page it opens. */
public class ContentIndustryBannerModel {
    public String mediaId;
    public String url;
    public Integer width;
    public Integer height;
}
