// Stands in for the server's group-type service: every member set may create a normal group (type 0);
// the orgs (on the org service, OrgServer) that hold all the members and the person creating it may own
// an enterprise group of them (type 1, one of those orgs to pick). Cooperation between orgs is kept
// nowhere, so there are no cooperative orgs.
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.OrgIdNameObject;
import com.alibaba.android.user.server.OrgServer;
import com.alibaba.wukong.auth.AuthService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GroupTypeService {
    private static final GroupTypeService INSTANCE = new GroupTypeService();

    public static GroupTypeService getInstance() {
        return INSTANCE;
    }

    public void getGroupTypesAndOrgsFromUids(List<Long> uids, ApiEventListener<GroupTypesAndOrgs> listener) {
        if (uids == null || uids.isEmpty()) {
            listener.onException("400", "no members");
            return;
        }
        GroupTypeItem normal = new GroupTypeItem();
        normal.type = 0;
        normal.typeId = 0L;
        normal.enabled = 1;
        GroupTypesAndOrgs result = new GroupTypesAndOrgs();
        result.primaryTypes = new ArrayList<>();
        result.primaryTypes.add(normal);
        result.ownerOrgs = new ArrayList<>();
        List<Long> people = new ArrayList<>(uids);
        people.add(AuthService.getInstance().getOpenId());
        for (Map.Entry<Long, String> org : OrgServer.get().orgsHoldingAll(people).entrySet()) {
            OrgIdNameObject owner = new OrgIdNameObject();
            owner.orgId = org.getKey();
            owner.orgName = org.getValue();
            result.ownerOrgs.add(owner);
        }
        if (!result.ownerOrgs.isEmpty()) {
            GroupTypeItem enterprise = new GroupTypeItem();
            enterprise.type = 1;
            enterprise.typeId = 2L;
            enterprise.enabled = 1;
            enterprise.orgSelectMode = 1;
            result.primaryTypes.add(enterprise);
        }
        result.cooperativeOrgs = new ArrayList<>();
        result.cooperativeMemberOrgs = new ArrayList<>();
        listener.onDataReceived(result);
    }
}
