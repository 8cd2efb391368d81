// Stands in for the org (contacts) service of the program's server: each org's name and corp id, its
// departments, the members of each department, the org's admins and its hiring service, kept in memory. It runs in
// process behind the long-connection server stand-in: the IDL calls that ServiceLocator3 sends as
// "/r/OrgIService/<method>" are answered from what it keeps, and the changes sent are kept.
package com.alibaba.android.user.server;

import com.alibaba.android.dingtalk.userbase.idl.OrgNodeListModel;
import com.alibaba.android.dingtalk.userbase.idl.OrgNodeModel;
import com.alibaba.android.dingtalk.userbase.idl.OrganizationModel;
import com.alibaba.android.user.idl.services.OrgIService;
import com.alibaba.android.user.model.SWHrmObject;
import com.alibaba.wukong.auth.AuthService;
import com.selrovel.idl.client.RequestHandler;
import com.selrovel.idl.service.ResultError;
import com.selrovel.protocol.server.LwpServer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OrgServer implements OrgIService {
    private static final OrgServer INSTANCE = new OrgServer();

    private static final class Org {
        final Map<Long, OrgNodeModel> depts = new LinkedHashMap<Long, OrgNodeModel>();
        final Map<Long, Long> parents = new HashMap<Long, Long>();
        final Map<Long, Map<Long, OrgNodeModel>> members = new HashMap<Long, Map<Long, OrgNodeModel>>();
        final Set<Long> admins = new java.util.LinkedHashSet<Long>();
        boolean hrmOpened;
        String name;
        String corpId;
        Integer score;
    }

    private final Map<Long, Org> orgs = new HashMap<Long, Org>();

    public static OrgServer get() {
        return INSTANCE;
    }

    /** Plugs the org service into the long-connection server. */
    public static void plugIn(LwpServer server) {
        UserServer.serve(server, OrgIService.class, INSTANCE);
    }

    /** Keeps an org with the person who made it as its admin. */
    public synchronized void createOrg(long orgId, long adminUid) {
        org(orgId).admins.add(adminUid);
    }

    /** Keeps an org by its name with the person who made it as its admin. */
    public synchronized void createOrg(long orgId, long adminUid, String name) {
        createOrg(orgId, adminUid);
        org(orgId).name = name;
    }

    /** Keeps an org by its name and corp id with the person who made it as its admin. */
    public synchronized void createOrg(long orgId, long adminUid, String name, String corpId) {
        createOrg(orgId, adminUid, name);
        org(orgId).corpId = corpId;
    }

    /** Keeps the person in the department under their name there, as the org's admin puts one in. */
    public synchronized void addMember(long orgId, long deptId, long uid, String name) {
        OrgNodeModel member = new OrgNodeModel();
        member.deptId = deptId;
        member.uid = uid;
        member.name = name;
        membersOf(org(orgId), deptId).put(uid, member);
    }

    /**
     * The person's places in the orgs that keep them (in a department or as an admin), by org id: the org's
     * id, name and corp id, the person's name there, the staff id the org gives them, whether they are its admin,
     * the departments they are in, and that they may leave it.
     */
    public synchronized List<com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeExtensionModel> employeesOf(long uid) {
        List<com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeExtensionModel> employees = new ArrayList<com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeExtensionModel>();
        for (Map.Entry<Long, Org> entry : new java.util.TreeMap<Long, Org>(orgs).entrySet()) {
            Org org = entry.getValue();
            OrgNodeModel member = null;
            List<Long> deptIds = new ArrayList<Long>();
            for (Map.Entry<Long, Map<Long, OrgNodeModel>> dept : org.members.entrySet()) {
                if (dept.getValue().containsKey(uid)) {
                    member = member == null ? dept.getValue().get(uid) : member;
                    deptIds.add(dept.getKey());
                }
            }
            if (member == null && !org.admins.contains(uid)) {
                continue;
            }
            com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeExtensionModel employee = new com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeExtensionModel();
            employee.orgId = entry.getKey();
            employee.uid = uid;
            employee.orgName = org.name;
            employee.corpId = org.corpId;
            employee.orgUserName = member == null ? null : member.name;
            employee.orgStaffId = org.corpId == null ? null : OrgEmployeeServer.get().staffIdOf(org.corpId, uid);
            employee.isAdmin = org.admins.contains(uid);
            employee.deptIds = deptIds;
            // leaveOrg lets any member leave
            employee.leavePermission = true;
            employees.add(employee);
        }
        return employees;
    }

    /** The orgs whose name holds the keyword (any case), by org id. */
    @Override
    public synchronized void searchOrgByName(String keyword, RequestHandler<List<OrganizationModel>> handler) {
        List<OrganizationModel> found = new ArrayList<OrganizationModel>();
        String word = keyword == null ? "" : keyword.trim().toLowerCase();
        if (!word.isEmpty()) {
            for (Map.Entry<Long, Org> entry : orgs.entrySet()) {
                String name = entry.getValue().name;
                if (name != null && name.toLowerCase().contains(word)) {
                    OrganizationModel model = new OrganizationModel();
                    model.orgId = entry.getKey();
                    model.orgName = name;
                    found.add(model);
                }
            }
        }
        java.util.Collections.sort(found, new java.util.Comparator<OrganizationModel>() {
            @Override
            public int compare(OrganizationModel a, OrganizationModel b) {
                return a.orgId.compareTo(b.orgId);
            }
        });
        handler.onSuccess(found);
    }

    /** Keeps a department under its parent (-1 for the org's top). */
    public synchronized void addDept(long orgId, long deptId, long parentId, String name) {
        OrgNodeModel dept = new OrgNodeModel();
        dept.deptId = deptId;
        dept.deptName = name;
        org(orgId).depts.put(deptId, dept);
        org(orgId).parents.put(deptId, parentId);
    }

    private Org org(long orgId) {
        Org org = orgs.get(orgId);
        if (org == null) {
            org = new Org();
            orgs.put(orgId, org);
        }
        return org;
    }

    private Map<Long, OrgNodeModel> membersOf(Org org, long deptId) {
        Map<Long, OrgNodeModel> members = org.members.get(deptId);
        if (members == null) {
            members = new LinkedHashMap<Long, OrgNodeModel>();
            org.members.put(deptId, members);
        }
        return members;
    }

    private static OrgNodeListModel page(List<OrgNodeModel> all, int offset, int size, boolean canManage) {
        OrgNodeListModel page = new OrgNodeListModel();
        int from = Math.min(Math.max(offset, 0), all.size());
        int to = Math.min(from + size, all.size());
        page.nodes = new ArrayList<OrgNodeModel>(all.subList(from, to));
        page.hasMore = to < all.size();
        page.canManage = canManage;
        page.total = all.size();
        return page;
    }

    private boolean isAdmin(Org org) {
        return org.admins.contains(AuthService.getInstance().getOpenId());
    }

    /** The first of the org's admins, by their nick; an org without one is refused. */
    @Override
    public synchronized void getOrgMainAdmin(Long orgId, RequestHandler<com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject> handler) {
        Org org = orgs.get(orgId);
        if (org == null || org.admins.isEmpty()) {
            handler.caught(new ResultError("404", "no such org"), null);
            return;
        }
        final com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject admin = new com.alibaba.android.dingtalk.userbase.model.OrgEmployeeBaseObject();
        admin.uid = org.admins.iterator().next();
        UserServer.get().getUserProfileByUid(admin.uid, new RequestHandler<com.alibaba.android.dingtalk.userbase.idl.UserProfileModel>() {
            @Override
            public void onSuccess(com.alibaba.android.dingtalk.userbase.idl.UserProfileModel user) {
                admin.name = user == null ? null : user.nick;
            }

            @Override
            public void caught(ResultError error, Throwable exception) {
            }
        });
        handler.onSuccess(admin);
    }

    /** Keeps the org's score (its activity index). */
    public synchronized void setOrgScore(long orgId, int score) {
        org(orgId).score = score;
    }

    /** The org's score as kept; null while it has none; an org not kept is refused. */
    @Override
    public synchronized void getOrgScore(Long orgId, RequestHandler<com.alibaba.android.user.model.DingIndexData> handler) {
        Org org = orgs.get(orgId);
        if (org == null) {
            handler.caught(new ResultError("404", "no such org"), null);
            return;
        }
        com.alibaba.android.user.model.DingIndexData data = null;
        if (org.score != null) {
            data = new com.alibaba.android.user.model.DingIndexData();
            data.dingIndex = org.score;
        }
        handler.onSuccess(data);
    }

    @Override
    public synchronized void getHireInfo(Long orgId, RequestHandler<SWHrmObject> handler) {
        Org org = orgs.get(orgId);
        if (org == null) {
            handler.caught(new ResultError("404", "no such org"), null);
            return;
        }
        SWHrmObject hrm = new SWHrmObject();
        hrm.orgId = orgId;
        hrm.opened = org.hrmOpened;
        handler.onSuccess(hrm);
    }

    @Override
    public synchronized void listDeptNodes(Long orgId, Long deptId, Integer offset, Integer size, RequestHandler<OrgNodeListModel> handler) {
        Org org = orgs.get(orgId);
        if (org == null) {
            handler.caught(new ResultError("404", "no such org"), null);
            return;
        }
        List<OrgNodeModel> all = new ArrayList<OrgNodeModel>();
        for (Map.Entry<Long, OrgNodeModel> dept : org.depts.entrySet()) {
            if (deptId.equals(org.parents.get(dept.getKey()))) {
                all.add(dept.getValue());
            }
        }
        all.addAll(membersOf(org, deptId).values());
        handler.onSuccess(page(all, offset, size, isAdmin(org)));
    }

    @Override
    public synchronized void searchEmployees(Long orgId, String keyword, Integer offset, Integer size, RequestHandler<OrgNodeListModel> handler) {
        Org org = orgs.get(orgId);
        if (org == null) {
            handler.caught(new ResultError("404", "no such org"), null);
            return;
        }
        Map<Long, OrgNodeModel> found = new LinkedHashMap<Long, OrgNodeModel>();
        for (Map<Long, OrgNodeModel> members : org.members.values()) {
            for (OrgNodeModel member : members.values()) {
                if ((member.name != null && member.name.contains(keyword)) || keyword.equals(member.mobile)) {
                    found.put(member.uid, member);
                }
            }
        }
        handler.onSuccess(page(new ArrayList<OrgNodeModel>(found.values()), offset, size, isAdmin(org)));
    }

    /** Puts the members into their departments; only an admin of the org may. */
    @Override
    public synchronized void manageOrg(OrganizationModel model, List<OrgNodeModel> members, RequestHandler<OrganizationModel> handler) {
        Org org = orgs.get(model.orgId);
        if (org == null) {
            handler.caught(new ResultError("404", "no such org"), null);
            return;
        }
        if (!isAdmin(org)) {
            handler.caught(new ResultError("401", "not an admin of the org"), null);
            return;
        }
        for (OrgNodeModel member : members) {
            membersOf(org, member.deptId).put(member.uid, member);
        }
        OrganizationModel result = new OrganizationModel();
        result.orgId = model.orgId;
        handler.onSuccess(result);
    }

    /** Gives the department exactly these employees; only an admin of the org may. */
    @Override
    public synchronized void updateDeptEmployees(Long orgId, Long deptId, List<OrgNodeModel> employees, RequestHandler<OrganizationModel> handler) {
        Org org = orgs.get(orgId);
        if (org == null) {
            handler.caught(new ResultError("404", "no such org"), null);
            return;
        }
        if (!isAdmin(org)) {
            handler.caught(new ResultError("401", "not an admin of the org"), null);
            return;
        }
        Map<Long, OrgNodeModel> members = membersOf(org, deptId);
        members.clear();
        for (OrgNodeModel employee : employees) {
            members.put(employee.uid, employee);
        }
        OrganizationModel result = new OrganizationModel();
        result.orgId = orgId;
        handler.onSuccess(result);
    }

    /** Takes the signed-in person out of the org's departments and admins. */
    @Override
    public synchronized void leaveOrg(Long orgId, Integer type, String reason, RequestHandler<OrganizationModel> handler) {
        Org org = orgs.get(orgId);
        if (org == null) {
            handler.caught(new ResultError("404", "no such org"), null);
            return;
        }
        long me = AuthService.getInstance().getOpenId();
        org.admins.remove(me);
        for (Map<Long, OrgNodeModel> members : org.members.values()) {
            members.remove(me);
        }
        OrganizationModel result = new OrganizationModel();
        result.orgId = orgId;
        handler.onSuccess(result);
    }

    /** The people put right in the department (of whichever org holds it). */
    public synchronized List<Long> memberUids(long deptId) {
        List<Long> uids = new ArrayList<Long>();
        for (Org org : orgs.values()) {
            Map<Long, OrgNodeModel> members = org.members.get(deptId);
            if (members != null) {
                uids.addAll(members.keySet());
            }
        }
        return uids;
    }

    /** The orgs (id and name) that hold every one of the uids in one of their departments. */
    public synchronized Map<Long, String> orgsHoldingAll(List<Long> uids) {
        Map<Long, String> held = new java.util.TreeMap<Long, String>();
        for (Map.Entry<Long, Org> entry : orgs.entrySet()) {
            Set<Long> members = new HashSet<Long>();
            for (Map<Long, OrgNodeModel> dept : entry.getValue().members.values()) {
                members.addAll(dept.keySet());
            }
            if (members.containsAll(uids)) {
                held.put(entry.getKey(), entry.getValue().name);
            }
        }
        return held;
    }

    /**
     * The people of the uids who are members of one of the org's departments (the first found), with
     * their profiles from the user service when asked. Everyone kept is active, so includeInactive
     * changes nothing.
     */
    @Override
    public synchronized void getUserEmployeeInfos(Long orgId, List<Long> uids, Boolean includeProfile, Boolean includeInactive,
            RequestHandler<List<com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel>> handler) {
        List<com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel> infos = new ArrayList<com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel>();
        Org org = orgs.get(orgId);
        if (org != null && uids != null) {
            for (Long uid : uids) {
                OrgNodeModel member = null;
                for (Map<Long, OrgNodeModel> dept : org.members.values()) {
                    if (dept.containsKey(uid)) {
                        member = dept.get(uid);
                        break;
                    }
                }
                if (member == null) {
                    continue;
                }
                final com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel info = new com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel();
                info.employeeBaseModel = new com.alibaba.android.dingtalk.userbase.idl.OrgEmployeeBaseModel();
                info.employeeBaseModel.orgId = orgId;
                info.employeeBaseModel.uid = uid;
                info.employeeBaseModel.name = member.name;
                info.employeeBaseModel.deptId = member.deptId;
                info.employeeBaseModel.mobile = member.mobile;
                if (Boolean.TRUE.equals(includeProfile)) {
                    UserServer.get().getUserProfileByUid(uid, new RequestHandler<com.alibaba.android.dingtalk.userbase.idl.UserProfileModel>() {
                        @Override
                        public void onSuccess(com.alibaba.android.dingtalk.userbase.idl.UserProfileModel user) {
                            info.userProfileModel = user;
                        }

                        @Override
                        public void caught(ResultError error, Throwable exception) {
                        }
                    });
                }
                infos.add(info);
            }
        }
        handler.onSuccess(infos);
    }

    /**
     * The members of the department of the node (type 0), or of the departments that hold the employee of
     * the node (type 1), in whichever org holds them, each once and the person of the uid left out; a node
     * nothing holds is refused (404).
     */
    @Override
    public synchronized void getOrgRelations(String nodeId, Integer nodeType, Integer offset, Long uid, Long cursor, Integer size,
            RequestHandler<OrgNodeListModel> handler) {
        long id;
        try {
            id = Long.parseLong(nodeId);
        } catch (NumberFormatException e) {
            handler.caught(new ResultError("400", "bad node id"), null);
            return;
        }
        Map<Long, OrgNodeModel> related = new LinkedHashMap<Long, OrgNodeModel>();
        boolean found = false;
        for (Org org : orgs.values()) {
            if ((nodeType == null || nodeType != 1) && org.depts.containsKey(id)) {
                found = true;
            }
            for (Map.Entry<Long, Map<Long, OrgNodeModel>> dept : org.members.entrySet()) {
                boolean holds = nodeType != null && nodeType == 1 ? dept.getValue().containsKey(id) : dept.getKey() == id;
                if (!holds) {
                    continue;
                }
                found = true;
                for (OrgNodeModel member : dept.getValue().values()) {
                    if (!member.uid.equals(uid) && !related.containsKey(member.uid)) {
                        related.put(member.uid, member);
                    }
                }
            }
        }
        if (!found) {
            handler.caught(new ResultError("404", "no such node"), null);
            return;
        }
        handler.onSuccess(page(new ArrayList<OrgNodeModel>(related.values()), offset == null ? 0 : offset, size == null ? 20 : size, false));
    }
}
