package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device and account the sign-in runs for: an id made once for this install, and the key of the
 * signed-in account (its uid).
 */
public final class AccountEnv {
    private AccountEnv() {
    }

    public static String getDeviceId() {
        SharedPreferences prefs = AppContextHolder.getInstance().getContext()
                .getSharedPreferences("PreferenceUtils", Context.MODE_PRIVATE);
        String id = prefs.getString("pref_device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("pref_device_id", id).apply();
        }
        return id;
    }

    public static String getAccountKey() {
        return String.valueOf(AccountManager2.getInstance().getCurrentUid());
    }
}
