package com.alibaba.android.dingtalk.circle.profession.idl.model;

/** Asks the feed server for the trade feed's industry: its banner and function entries, by the trade app's id. */
public class FetchContentIndustryRequest {
    public String appId;
}
