package com.alibaba.android.dingtalk.circle.profession.idl.model;

/** A function entry of a trade feed's header: its name, icon and the page it opens. */
public class ContentIndustryFunctionModel {
    public String name;
    public String icon;
    public String url;
}
