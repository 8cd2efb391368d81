package unnamed;

import android.graphics.Bitmap;

/**
 * Settings of a multi-select screenshot.
 */
public final class SelectSession {
    private SelectSession() {
    }

    public static Bitmap.Config createConfig() {
        return Bitmap.Config.ARGB_8888;
    }
}
