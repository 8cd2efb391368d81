package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The fast config: the values of module keys kept on the device ("fast_config"), the config centre's last
 * source. No file puts a value there.
 */
public final class FastConfig {
    private static final FastConfig INSTANCE = new FastConfig();

    public static FastConfig getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        Context context = AppContextHolder3.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("fast_config", Context.MODE_PRIVATE);
    }

    /** The module's value of the key, or null; the device's store is read at once, so the wait is not needed. */
    public String getModuleKeyValue(String module, String key, long millisecond) {
        SharedPreferences preferences = preferences();
        return preferences == null ? null : preferences.getString(module + "_" + key, null);
    }
}
