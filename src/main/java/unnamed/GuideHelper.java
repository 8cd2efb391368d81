package unnamed;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

/**
 * The guide that tells the person declined and cancelled events can be hidden in the calendar's
 * settings; shown once.
 */
public final class GuideHelper {
    private static final String KEY_SHOWN = "pref_key_calendar_guide_filter_reject_cancel";

    private GuideHelper() {
    }

    public static void show(Activity activity) {
        if (PreferenceUtils.getBoolean(KEY_SHOWN, false)) {
            return;
        }
        PreferenceUtils.putBoolean(KEY_SHOWN, true);
        new AlertDialog.Builder(activity)
                .setMessage(R.string.dt_calendar_guide_filter_reject_cancel)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
