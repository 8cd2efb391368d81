package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.List;

/** The signed-in person's places in their organisations. */
public final class OrgEmployeeManager {
    private OrgEmployeeManager() {
    }

    /** The person's employee records, one per organisation; null when nobody is signed in. */
    public static List<OrgEmployeeExtensionObject> getEmployees() {
        UserProfileExtensionObject me = AccountManager2.getInstance().getCurrentUser();
        return me == null ? null : me.orgEmployees;
    }
}
