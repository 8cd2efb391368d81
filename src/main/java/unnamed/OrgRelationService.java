package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.OrgNodeModel;
import com.alibaba.android.dingtalk.userbase.idl.OrganizationModel;
import com.alibaba.android.dingtalk.userbase.model.OrgDeptNodeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeObject;
import com.alibaba.android.dingtalk.userbase.model.OrgMemberObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.user.idl.services.OrgIService;
import com.alibaba.android.user.model.OrgAttachObject;

import java.util.ArrayList;
import java.util.List;

/** Changes an org's departments on the server: members put in, a department's employees set. */
public final class OrgRelationService {
    private static final OrgRelationService INSTANCE = new OrgRelationService();

    public static OrgRelationService getInstance() {
        return INSTANCE;
    }

    /** Puts each department's members into it. */
    public void manageOrg(OrganizationModel org, List<OrgDeptNodeObject> deptNodes, OrgAttachObject attach,
                          ApiEventListener<OrganizationModel> listener) {
        List<OrgNodeModel> members = new ArrayList<OrgNodeModel>();
        for (OrgDeptNodeObject dept : deptNodes) {
            for (OrgMemberObject member : dept.members) {
                members.add(toModel(dept.id, member.uid, member.name, member.mobile, member.isDeptManager));
            }
        }
        ServiceLocator3.getService(OrgIService.class).manageOrg(org, members, onMainThread(listener));
    }

    /** Gives the request's department exactly the request's employees. */
    public void updateDept(long orgId, DeptUpdateRequest request, ApiEventListener<OrganizationModel> listener) {
        List<OrgNodeModel> employees = new ArrayList<OrgNodeModel>();
        for (OrgEmployeeObject employee : request.employees) {
            employees.add(toModel(request.deptObject.deptId, employee.uid, employee.orgUserName, employee.orgUserMobile, employee.isDeptManager));
        }
        ServiceLocator3.getService(OrgIService.class).updateDeptEmployees(orgId, request.deptObject.deptId, employees,
                onMainThread(listener));
    }

    /** The signed-in person leaves the org; the listener gets their profile without it. */
    public void leaveOrganization(final long orgId, int type, String reason, final ApiEventListener<UserProfileExtensionObject> listener) {
        ServiceLocator3.getService(OrgIService.class).leaveOrg(orgId, type, reason, onMainThread(new ApiEventListener<OrganizationModel>() {
            @Override
            public void onDataReceived(OrganizationModel data) {
                UserProfileExtensionObject me = AccountManager2.getInstance().getUserProfileExtension();
                if (me != null && me.orgEmployees != null) {
                    List<OrgEmployeeExtensionObject> left = new ArrayList<OrgEmployeeExtensionObject>();
                    for (OrgEmployeeExtensionObject employee : me.orgEmployees) {
                        if (employee.orgId != orgId) {
                            left.add(employee);
                        }
                    }
                    me.orgEmployees = left;
                }
                listener.onDataReceived(me);
            }

            @Override
            public void onException(String code, String reason) {
                listener.onException(code, reason);
            }

            @Override
            public void onProgress(OrganizationModel data, int progress) {
            }
        }));
    }

    /** Hands the answer to the listener on the main thread, where the asking page may touch its views. */
    static <T> RequestCallback<T> onMainThread(final ApiEventListener<T> listener) {
        return new RequestCallback<T>() {
            @Override
            public void onLoadSuccess(T result) {
                listener.onDataReceived(result);
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                listener.onException(code, reason);
            }
        };
    }

    private static OrgNodeModel toModel(long deptId, long uid, String name, String mobile, boolean isDeptManager) {
        OrgNodeModel model = new OrgNodeModel();
        model.deptId = deptId;
        model.uid = uid;
        model.name = name;
        model.mobile = mobile;
        model.isDeptManager = isDeptManager;
        return model;
    }

    /** The employee infos of the people in the org, on the main thread. */
    @SuppressWarnings("unchecked")
    public void getUserEmployeeInfos(List<Long> uids, long orgId, boolean includeProfile, boolean includeInactive, ApiEventListener listener) {
        ServiceLocator3.getService(OrgIService.class).getUserEmployeeInfos(orgId, uids, includeProfile, includeInactive,
                onMainThread((ApiEventListener<List<com.alibaba.android.dingtalk.userbase.idl.UserEmployeeInfoModel>>) listener));
    }

    /**
     * The people related to a node of an org's tree (a department's members, an employee's colleagues in
     * their departments), the person of the uid left out, a page from offset; each a node with the
     * employee, on the main thread.
     */
    @SuppressWarnings("unchecked")
    public void getOrgRelations(String nodeId, int nodeType, int offset, long uid, long cursor, int size, final ApiEventListener listener) {
        ServiceLocator3.getService(OrgIService.class).getOrgRelations(nodeId, nodeType, offset, uid, cursor, size,
                onMainThread(new ApiEventListener<com.alibaba.android.dingtalk.userbase.idl.OrgNodeListModel>() {
                    @Override
                    public void onDataReceived(com.alibaba.android.dingtalk.userbase.idl.OrgNodeListModel page) {
                        com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject wrapper = new com.alibaba.android.dingtalk.userbase.model.OrgNodeItemWrapperObject();
                        wrapper.orgNodeItemObjectList = new ArrayList<com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject>();
                        if (page != null && page.nodes != null) {
                            for (OrgNodeModel node : page.nodes) {
                                wrapper.orgNodeItemObjectList.add(MemberPresenter.fromModel(node));
                            }
                        }
                        listener.onDataReceived(wrapper);
                    }

                    @Override
                    public void onException(String code, String reason) {
                        listener.onException(code, reason);
                    }

                    @Override
                    public void onProgress(com.alibaba.android.dingtalk.userbase.idl.OrgNodeListModel data, int progress) {
                    }
                }));
    }
}
