package unnamed;

import android.app.Activity;

/**
 * After sign-in, the guide to add sign-in factors (when the login service asks for it). The guide
 * page is in no file of the program, so it ends at once: finished when it was not needed, cancelled
 * when it was.
 */
public final class SupplementGuide {
    private SupplementGuide() {
    }

    public static void show(Activity activity, boolean needSupplement, SupplementCallback callback) {
        if (needSupplement) {
            AppLogger.log("user_lg", "SupplementGuide", "factor supplement asked, no guide page");
            callback.onCancel();
        } else {
            callback.onFinish();
        }
    }
}
