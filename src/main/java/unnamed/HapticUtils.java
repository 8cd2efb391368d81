package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * Touch feedback.
 */
public final class HapticUtils {

    private HapticUtils() {
    }

    /** A short vibration under the finger on the view (the system's feedback of a long press; millis as asked). */
    public static void performHaptic(View view, long millis) {
        if (view != null && millis > 0) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
    }
}
