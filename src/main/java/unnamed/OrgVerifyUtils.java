package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.contact.utils.UserUtils;

/** The certification of the signed-in person's orgs. */
public final class OrgVerifyUtils {

    private OrgVerifyUtils() {
    }

    /** Whether the org is certified: its certification level on the person's entry of it is above 0. */
    public static boolean isOrgVerified(long orgId) {
        UserProfileExtensionObject profile = AccountManager2.getInstance().getUserProfileExtension();
        Integer authLevel = profile == null ? null : UserUtils.getOrgAuthLevel(profile.orgEmployees, orgId);
        return authLevel != null && authLevel > 0;
    }
}
