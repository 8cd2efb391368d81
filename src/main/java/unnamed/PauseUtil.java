package unnamed;

import android.content.Context;
import android.os.Vibrator;

/**
 * The short haptic tick the day view gives when a long press picks an event or a drag steps
 * a quarter hour, for the given milliseconds.
 */
public final class PauseUtil {

    private PauseUtil() {
    }

    public static void pause(long millis) {
        Vibrator vibrator = (Vibrator) AppContextHolder3.getInstance().getContext()
                .getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millis);
        }
    }
}
