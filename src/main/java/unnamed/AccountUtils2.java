package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/** Account helpers of the signed-in person. */
public final class AccountUtils2 {

    private AccountUtils2() {
    }

    /** True when the profile has an e-mail the person can sign in with. */
    public static boolean hasLoginEmail(UserProfileExtensionObject profile) {
        return profile != null && !TextUtils.isEmpty(profile.accountEmail);
    }

    /** Whether the build shields the certification (MVP) entries, as the profile page's shield flag does. */
    public static boolean shouldShieldMvpEntry() {
        return ConfigUtils.getBoolean(ResourceIds4.string.is_shield_mvp_function, false);
    }
}
