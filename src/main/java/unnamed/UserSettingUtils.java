/*
 * Reads the setting_scheme entry from a user profile's extension map. It returns null when the
 * profile, its map or the entry is missing.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

public final class UserSettingUtils {

    public static String getSettingScheme(UserProfileObject userProfileObject) {
        String settingScheme = null;
        if (userProfileObject != null && userProfileObject.extensionMap != null) {
            settingScheme = userProfileObject.extensionMap.get("setting_scheme");
        }
        return settingScheme;
    }
}
