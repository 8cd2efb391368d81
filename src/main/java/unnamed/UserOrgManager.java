package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The orgs the signed-in person belongs to.
 */
public class UserOrgManager {
    private static final UserOrgManager INSTANCE = new UserOrgManager();

    public static UserOrgManager getInstance() {
        return INSTANCE;
    }

    public static List<Long> getOrgIds() {
        List<Long> ids = new ArrayList<>();
        for (OrgEmployeeExtensionObject org : ContactInterface.getInstance().getOrgEmployeeExtensions()) {
            if (org != null && org.orgId > 0) {
                ids.add(org.orgId);
            }
        }
        return ids;
    }
}
