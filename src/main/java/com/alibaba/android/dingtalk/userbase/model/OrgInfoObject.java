package com.alibaba.android.dingtalk.userbase.model;

/**
 * An org's details as the user service gives them.
 */
public class OrgInfoObject {
    public String corpId;
    public OrgSettingsObject settingsObject;

    /** An org's settings: whether it is a virtual org. */
    public static class OrgSettingsObject {
        public boolean virtualOrg;
    }
}
