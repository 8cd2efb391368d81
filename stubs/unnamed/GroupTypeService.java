// Stands in for the server's group-type service: with no org data on this device, every member
// set may create a normal group (type 0) and has no owner or cooperative orgs.
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.List;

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
        result.cooperativeOrgs = new ArrayList<>();
        result.cooperativeMemberOrgs = new ArrayList<>();
        listener.onDataReceived(result);
    }
}
