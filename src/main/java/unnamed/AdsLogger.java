package unnamed;

import android.util.Log;

/** The ads module's log: a tag and the parts of the line. */
public final class AdsLogger {
    private AdsLogger() {
    }

    public static void log(String tag, Object... parts) {
        Log.i("Ads", tag + ": " + StringUtils2.concat(parts));
    }
}
