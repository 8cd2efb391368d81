package unnamed;

import android.util.Log;

/** The mail SDK's log. */
public final class SdkLog {

    private SdkLog() {
    }

    public static void e(String msg) {
        Log.e("AlimeiSdk", String.valueOf(msg));
    }
}
