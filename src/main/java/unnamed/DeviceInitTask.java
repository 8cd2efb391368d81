package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Device-level switches, kept in the default preferences so they hold from the first moments of a
 * launch.
 */
public class DeviceInitTask {
    private static final DeviceInitTask INSTANCE = new DeviceInitTask();

    public static DeviceInitTask getInstance() {
        return INSTANCE;
    }

    public boolean getBoolean(String key, boolean defValue) {
        Context context = AppContextHolder3.getInstance().getContext();
        return context == null ? defValue : PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }
}
