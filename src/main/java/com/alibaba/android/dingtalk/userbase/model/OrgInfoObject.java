package com.alibaba.android.dingtalk.userbase.model;

/**
 * An org's details as the user service gives them.
 */
public class OrgInfoObject {
    public long orgId;
    public String orgName;
    public String corpId;
    /** The org's certification level; 0 when not certified. */
    public int authLevel;
    /** Whether the person may leave the org. */
    public boolean leavePermission;
    /** Whether the person may manage the org. */
    public boolean managePermission;
    public String logoMediaId;
    /** The org's number, that people join it by. */
    public String joinTeamCode;
    /** Whether it is an ecological (union) org, that other orgs are linked into. */
    public boolean unionOrg;
    public OrgSettingsObject settingsObject;
    /** The org's feature tags. */
    public java.util.List<OrgTagObject> tags;

    /** An org's settings: whether it is a virtual org. */
    public static class OrgSettingsObject {
        public boolean virtualOrg;
        /** The org was made for recruiting. */
        public boolean recruitmentOrg;
    }
}
