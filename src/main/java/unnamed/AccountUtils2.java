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
}
