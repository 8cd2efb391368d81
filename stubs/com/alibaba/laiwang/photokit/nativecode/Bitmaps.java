// Stands in for the photo kit's native bitmap helpers (a JNI library in the program): the copy and the
// in-place reshape are done with the platform's Bitmap and Canvas.
package com.alibaba.laiwang.photokit.nativecode;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public final class Bitmaps {
    public static final Bitmap.Config DEFAULT_CONFIG = Bitmap.Config.ARGB_8888;
    /** Bytes per pixel of DEFAULT_CONFIG. */
    public static final int b = 4;

    /** Copies src's pixels into dest, which is at least as large. */
    public static void copyBitmap(Bitmap dest, Bitmap src) {
        new Canvas(dest).drawBitmap(src, 0, 0, null);
    }

    /** Reshapes bitmap in place to width x height, its memory being large enough. */
    public static void reconfigureBitmap(Bitmap bitmap, int width, int height, Bitmap.Config config) {
        bitmap.reconfigure(width, height, config);
    }

    /**
     * Pins the bitmap's pixels so the old (before 5.0) platform does not purge them; the platform's bitmaps here
     * are never purged, so only a recycled bitmap fails.
     */
    public static void pinBitmap(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalArgumentException("bitmap is recycled");
        }
    }
}
