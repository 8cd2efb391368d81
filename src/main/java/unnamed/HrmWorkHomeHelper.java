package unnamed;

import android.content.Context;

import com.alibaba.android.user.profile.v2.UserInfoItemObject;

/**
 * The HRM work home tab of a profile. No file names its switch or its page, so it stays off and
 * builds no row.
 */
public final class HrmWorkHomeHelper {
    private HrmWorkHomeHelper() {
    }

    public static boolean isEnabled() {
        return false;
    }

    public static UserInfoItemObject buildInfoItem(Context context, UserInfoItemObject.UserInfoItemType type, long orgId, String corpId, String staffId) {
        UserInfoItemObject item = new UserInfoItemObject(type);
        item.orgId = orgId;
        return item;
    }
}
