package unnamed;

import android.content.Context;
import android.content.Intent;

/** Starting a service in the foreground, as the target SDK asks. */
public final class ForegroundServiceHelper {
    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /** Marks the service intent to be started in the foreground (the service reads the extra). */
    public static void markForeground(Context context, Intent intent) {
        intent.putExtra("start_foreground", true);
    }
}
