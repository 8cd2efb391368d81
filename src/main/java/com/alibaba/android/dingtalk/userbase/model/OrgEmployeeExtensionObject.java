package com.alibaba.android.dingtalk.userbase.model;

/**
 * The signed-in person as an employee of an org.
 */
public class OrgEmployeeExtensionObject {
    public long orgId;
    public String orgName;
    public String logoMediaId;
    public OrgInfoObject orgDetail;
}
