package com.alibaba.android.dingtalk.userbase.model;

/**
 * The certified org shown on a person's name card: its name, corp id, org id and certification
 * level.
 */
public class AuthOrgObject {
    public String orgName;
    public String corpId;
    public long originalOrgId;
    public int authLevel;
}
