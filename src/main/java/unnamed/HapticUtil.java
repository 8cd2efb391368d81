package unnamed;

import android.content.Context;
import android.os.Vibrator;

/**
 * A short vibration to confirm a touch.
 */
public final class HapticUtil {

    private HapticUtil() {
    }

    public static void vibrate(int millis) {
        Context context = AppContextHolder3.getInstance().getContext();
        Vibrator vibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }
}
