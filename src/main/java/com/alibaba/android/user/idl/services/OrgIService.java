package com.alibaba.android.user.idl.services;

import com.alibaba.android.dingtalk.userbase.idl.OrgNodeListModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgNodeModel;
import com.alibaba.android.dingtalk.userbase.idl.OrganizationModel;
import com.alibaba.android.user.model.SWHrmObject;
import com.selrovel.idl.client.RequestHandler;

import java.util.List;

/** The org's tree on the server: its departments and members, their changes and its hiring service. */
public interface OrgIService {
    void getHireInfo(Long orgId, RequestHandler<SWHrmObject> handler);

    /** The org's score (its ding index); null while the org has none. */
    void getOrgScore(Long orgId, RequestHandler<com.alibaba.android.user.model.DingIndexData> handler);

    /** The org's main admin (the one who made it). */
    void getOrgMainAdmin(Long orgId, RequestHandler<com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject> handler);

    void listDeptNodes(Long orgId, Long deptId, Integer offset, Integer size, RequestHandler<OrgNodeListModel> handler);

    void searchEmployees(Long orgId, String keyword, Integer offset, Integer size, RequestHandler<OrgNodeListModel> handler);

    void manageOrg(OrganizationModel org, List<OrgNodeModel> members, RequestHandler<OrganizationModel> handler);

    void updateDeptEmployees(Long orgId, Long deptId, List<OrgNodeModel> employees, RequestHandler<OrganizationModel> handler);

    /** The signed-in person leaves the org (type: how they leave; reason: what they wrote). */
    void leaveOrg(Long orgId, Integer type, String reason, RequestHandler<OrganizationModel> handler);

    /** The employee infos of the people in the org (with their profiles when asked); those not in it are left out. */
    void getUserEmployeeInfos(Long orgId, List<Long> uids, Boolean includeProfile, Boolean includeInactive,
            RequestHandler<List<com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel>> handler);

    /**
     * The people related to a node of an org's tree (type 0 a department: its members; 1 an employee: the
     * members of their departments), but the person of the uid, a page from offset.
     */
    void getOrgRelations(String nodeId, Integer nodeType, Integer offset, Long uid, Long cursor, Integer size,
            RequestHandler<OrgNodeListModel> handler);

    /** The orgs whose name holds the keyword (for registering or creating an org). */
    void searchOrgByName(String keyword, RequestHandler<List<OrganizationModel>> handler);
}
