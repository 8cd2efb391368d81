/*
 * Reads and writes boolean flags in PreferenceUtils2 for red-dot badges, setting toggles and a
 * per-user online-list marker. Badge and setting reads treat a missing flag as true, so a dot
 * shows until clearRedDot stores false. Keys are used raw, prefixed with "red_dot" by
 * setRedDotState, or prefixed with the current uid by buildUserScopedKey.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.player.plugin.more.MoreMenu;

public final class RedDotHelper {

    public static boolean isRedDotSet(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return PreferenceUtils2.getBoolean(key, true);
    }

    public static void clearRedDot(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Writes only while the stored value, absent counting as true, is still true, skipping a
        // redundant write.
        if (isRedDotSet(key)) {
            PreferenceUtils2.putBoolean(key, false);
        }
    }

    public static void setRedDotState(String key, boolean state) {
        // Stores under the prefixed key, not the raw key that isRedDotSet and clearRedDot read.
        PreferenceUtils2.putBoolean(buildRedDotKey(key), state);
    }

    private static String buildRedDotKey(String suffix) {
        return StringUtils2.concat("red_dot", "_", suffix);
    }

    public static String buildUserScopedKey(String suffix) {
        String uid = String.valueOf(AccountManager2.getInstance().getUid());
        return StringUtils2.concat(uid, "_", suffix);
    }

    public static boolean isOnlineListEntered() {
        return PreferenceUtils2.getBoolean(buildUserScopedKey("online_list_enter"));
    }

    public static void resetOnlineListEnter() {
        PreferenceUtils2.putBoolean(buildUserScopedKey("online_list_enter"), false);
    }

    public static boolean hasMoreMenuRedDot(MoreMenuInfo info) {
        if (info == null) {
            return false;
        }
        for (MoreMenu.MenuItem menu : info.menuItems) {
            // Only items of type 1 are checked; a null item or any other type is skipped.
            if (menu == null || menu.type != 1) {
                continue;
            }
            String redDotKey = (String) menu.extras.get("extra_red_dot_key");
            if (!TextUtils.isEmpty(redDotKey) && PreferenceUtils2.getBoolean(redDotKey, true)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isLinkMicOrWaterMaskEnabled() {
        // The link-mic setting counts only when the gray switch is on; otherwise the water-mask
        // setting alone decides.
        if (LiveGrayUtils.isMcsReplaceRtmpEnabled() && isSettingSet("live_setting_allow_link_mic")) {
            return true;
        }
        return isSettingSet("live_setting_water_mask");
    }

    public static boolean isSettingSet(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return PreferenceUtils2.getBoolean(key, true);
    }
}
