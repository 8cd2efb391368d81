package unnamed;

import com.alibaba.wukong.auth.AuthService;

/**
 * The signed-in person's @-me status version and the time they last cleared their @ list, as the
 * sync brings them; kept in the person's preferences.
 */
public final class AtVersionStore {
    private AtVersionStore() {
    }

    public static void updateAtVersion(Long version) {
        if (version != null) {
            PreferenceUtils2.putLong(PreferenceUtils2.getUserKey("at_me_status_version"), version);
        }
    }

    public static long getAtVersion() {
        return PreferenceUtils2.getLong(PreferenceUtils2.getUserKey("at_me_status_version"));
    }

    public static void updateAtClearTime(Long time) {
        if (time != null) {
            PreferenceUtils2.putLong(PreferenceUtils2.getUserKey("at_list_clear_time"), time);
        }
    }

    public static long getAtClearTime() {
        return PreferenceUtils2.getLong(PreferenceUtils2.getUserKey("at_list_clear_time"));
    }
}
