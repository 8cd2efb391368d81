package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The signed-in person's employee records by org, as the contact module last gave them. */
public final class OrgEmployeeCache {
    private static final Map<Long, OrgEmployeeExtensionObject> BY_ORG = new ConcurrentHashMap<>();

    /** Reads the records again from the contact module. */
    public static void warmUp() {
        for (OrgEmployeeExtensionObject employee : ContactInterface.getInstance().getOrgEmployeeExtensions()) {
            BY_ORG.put(employee.orgId, employee);
        }
    }

    public static OrgEmployeeExtensionObject getEmployeeExtension(long orgId) {
        return BY_ORG.get(orgId);
    }
}
