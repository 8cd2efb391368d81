package unnamed;

import android.content.Context;

/** The settings kept on this device only (the app's "conf_setting" preferences). */
public final class ConfSettingStore {
    private ConfSettingStore() {
    }

    public static int getInt(String key, int defValue) {
        return AppContextHolder3.getInstance().getContext()
                .getSharedPreferences("conf_setting", Context.MODE_PRIVATE).getInt(key, defValue);
    }
}
