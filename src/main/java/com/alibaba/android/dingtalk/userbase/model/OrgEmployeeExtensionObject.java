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

    /** The employee as the profile's extension carries it; the org's details hold its id, name and corp id, the nodes the person's departments. */
    public static OrgEmployeeExtensionObject fromIDLModel(com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeExtensionModel model) {
        if (model == null) {
            return null;
        }
        OrgEmployeeExtensionObject object = new OrgEmployeeExtensionObject();
        object.orgId = model.orgId == null ? 0 : model.orgId;
        object.uid = model.uid == null ? 0 : model.uid;
        object.orgName = model.orgName;
        object.orgUserName = model.orgUserName;
        object.orgStaffId = model.orgStaffId;
        object.mIsAdmin = Boolean.TRUE.equals(model.isAdmin);
        object.orgDetail = new OrgInfoObject();
        object.orgDetail.orgId = object.orgId;
        object.orgDetail.orgName = model.orgName;
        object.orgDetail.corpId = model.corpId;
        object.orgDetail.leavePermission = Boolean.TRUE.equals(model.leavePermission);
        if (model.deptIds != null) {
            object.nodeItemObjectList = new java.util.ArrayList<OrgNodeItemObject>();
            for (Long deptId : model.deptIds) {
                OrgNodeItemObject dept = new OrgNodeItemObject();
                dept.nodeType = OrgNodeItemObject.NodeType.DEPT;
                dept.deptObject = new OrgDeptObject();
                dept.deptObject.deptId = deptId;
                dept.deptObject.orgId = object.orgId;
                object.nodeItemObjectList.add(dept);
            }
        }
        return object;
    }
}
