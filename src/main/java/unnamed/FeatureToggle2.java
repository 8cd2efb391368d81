package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Feature toggles kept in their own preferences; a toggle not set takes the caller's default.
 */
public class FeatureToggle2 {
    private static SharedPreferences prefs;

    public static synchronized void init() {
        if (prefs == null) {
            Context context = AppContextHolder3.getInstance().getContext();
            if (context != null) {
                prefs = context.getSharedPreferences("feature_toggles", Context.MODE_PRIVATE);
            }
        }
    }

    private static final FeatureToggle2 INSTANCE = new FeatureToggle2();

    public static FeatureToggle2 getInstance() {
        return INSTANCE;
    }

    public static boolean isFeatureEnabled(String feature, boolean defValue) {
        return isEnabled(feature, defValue);
    }

    /** A toggle that gates a config read: on unless it was turned off. */
    public boolean isEnabled(String feature) {
        return isEnabled(feature, true);
    }

    public static boolean isEnabled(String feature, boolean defValue) {
        init();
        return prefs == null ? defValue : prefs.getBoolean(feature, defValue);
    }

    /** The toggles are read again from where they are kept. */
    public static synchronized void refresh() {
        prefs = null;
        init();
    }
}
