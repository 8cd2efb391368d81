package com.alibaba.android.dingtalk.userbase.model;

/**
 * The signed-in person as an employee of an org.
 */
public class OrgEmployeeExtensionObject implements java.io.Serializable {
    public long orgId;
    /** The person's uid. */
    public long uid;
    public String orgName;
    /** The person's staff id in the org. */
    public String orgStaffId;
    public String orgTitle;
    /** The person's role in the org (employee, admin, ...). */
    public int role;
    public boolean mIsAdmin;
    /** Whether the org is authenticated. */
    public boolean isOrgAuth;
    public String logoMediaId;
    public OrgInfoObject orgDetail;
    /** Whether this is the person's main org. */
    public boolean isMainOrg;
    /** The person's name in the org. */
    public String orgUserName;
    /** The person's mobile in the org. */
    public String orgUserMobile;
    /** The person's nodes in the org's tree (the departments they are in). */
    public java.util.List<OrgNodeItemObject> nodeItemObjectList;
}
