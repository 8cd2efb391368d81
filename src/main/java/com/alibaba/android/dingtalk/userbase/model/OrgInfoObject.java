package com.alibaba.android.dingtalk.userbase.model;

/**
 * An org's details as the user service gives them.
 */
public class OrgInfoObject {
    public String corpId;
    public String logoMediaId;
}
