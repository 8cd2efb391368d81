package com.alibaba.android.user.profile.v2;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/**
 * Reads the profile's personal items for the profile page.
 */
public final class UserInfoItemObjectUtil {
    private UserInfoItemObjectUtil() {
    }

    public enum GenderType {
        MALE, FEMALE, UNKNOWN
    }

    /** The person's gender; no profile model of the program carries one, so it is unknown. */
    public static GenderType getGenderType(UserProfileExtensionObject profile) {
        return GenderType.UNKNOWN;
    }
}
