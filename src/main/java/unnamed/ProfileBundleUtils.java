package unnamed;

import android.os.Bundle;

/** Reads what a profile page's extras say. */
public final class ProfileBundleUtils {
    private ProfileBundleUtils() {
    }

    /** The uid of the person the profile is opened for (the page's "user_id"); 0 for none. */
    public static long getUid(Bundle bundle) {
        return bundle == null ? 0L : bundle.getLong(com.alibaba.android.user.profile.UserProfileActivity.EXTRA_UID, 0L);
    }
}
