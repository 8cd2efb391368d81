package unnamed;

import android.text.TextUtils;

/**
 * The birthday period of the signed-in person in an org (start and end, in ms), kept per org key
 * in the app-start preferences.
 */
public class BirthdayHelper {

    public static String getBirthday1Key(String key) {
        return "pref_key_birthday1_" + key;
    }

    public static String getBirthday2Key(String key) {
        return "pref_key_birthday2_" + key;
    }

    /** Whether the time falls in the org's birthday period; false without one. */
    public static boolean isInBirthdayPeriod(long orgId, long time) {
        String start = PreferenceUtils2.getString("PreferenceForAppStart", getBirthday1Key(String.valueOf(orgId)), "");
        String end = PreferenceUtils2.getString("PreferenceForAppStart", getBirthday2Key(String.valueOf(orgId)), "");
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)) {
            return false;
        }
        try {
            return Long.parseLong(start) <= time && time <= Long.parseLong(end);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
