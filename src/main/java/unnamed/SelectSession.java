package unnamed;

import android.graphics.Bitmap;

/**
 * Settings of a multi-select screenshot; the chat starts a session each time it enters multi-select.
 */
public final class SelectSession {
    public SelectSession() {
    }

    public static Bitmap.Config createConfig() {
        return Bitmap.Config.ARGB_8888;
    }
}
