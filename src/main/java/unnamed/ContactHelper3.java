package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Face sign-in of the account on this device: its key is kept ("pref_face_login_key") while face
 * sign-in is on. The face check needs the maker's SDK, so the device does not support it here.
 */
public final class ContactHelper3 {
    private ContactHelper3() {
    }

    private static android.content.SharedPreferences prefs() {
        return AppContextHolder3.getInstance().getContext().getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE);
    }

    public static boolean isFaceLoginSupported() {
        return false;
    }

    public static boolean isFaceLoginEnabled(String accountKey) {
        return !TextUtils.isEmpty(prefs().getString("pref_face_login_key", null))
                && TextUtils.equals(accountKey, prefs().getString("pref_face_login_account", null));
    }

    public static void setFaceLoginKey(String key) {
        prefs().edit().putString("pref_face_login_key", key)
                .putString("pref_face_login_account", AccountEnv.getAccountKey()).apply();
    }
}
