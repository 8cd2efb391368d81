package com.alibaba.doraemon.image.utils;

import android.graphics.Bitmap;

/**
 * Sizes of bitmaps in memory.
 */
public final class BitmapUtil {

    /** The bytes a width x height bitmap of the config takes: 4 a pixel for ARGB_8888, 2 for 565 and 4444, 1 for ALPHA_8. */
    public static int getSizeInByteForBitmap(int width, int height, Bitmap.Config config) {
        int bytesPerPixel;
        if (config == Bitmap.Config.ALPHA_8) {
            bytesPerPixel = 1;
        } else if (config == Bitmap.Config.RGB_565 || config == Bitmap.Config.ARGB_4444) {
            bytesPerPixel = 2;
        } else {
            bytesPerPixel = 4;
        }
        return width * height * bytesPerPixel;
    }
}
