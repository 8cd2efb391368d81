package unnamed;

import android.content.Context;

/** The size of a video's float window: a part of the screen's width, and the height the video's ratio gives. */
public final class FloatWindowSizeHelper {

    private FloatWindowSizeHelper() {
    }

    /** A portrait video's window takes a third of the screen's shorter side, a landscape one half of it. */
    public static int getWindowWidth(Context context, boolean portrait) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int shorter = Math.min(metrics.widthPixels, metrics.heightPixels);
        return portrait ? shorter / 3 : shorter / 2;
    }

    /** The height that keeps the video's width-to-height ratio at the window's width. */
    public static int getWindowHeight(int videoWidth, int videoHeight, int windowWidth) {
        return (int) ((long) windowWidth * videoHeight / videoWidth);
    }
}
