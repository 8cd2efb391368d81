package unnamed;

import android.graphics.Bitmap;

import owt.base.utils.ObjectHolder;

/**
 * Turns captured bitmaps into frames the YUV publisher sends.
 */
public final class BitmapUtils3 {
    private BitmapUtils3() {
    }

    /**
     * The bitmap scaled to width x height (both even) as NV21 bytes. The holders keep the pixel
     * and byte buffers for the next frame of the same size.
     */
    public static byte[] toNv21(Bitmap bitmap, int width, int height, ObjectHolder<Object> argbBuffer, ObjectHolder<Object> yuvHolder) {
        Bitmap scaled = bitmap.getWidth() == width && bitmap.getHeight() == height ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
        int pixels = width * height;
        int[] argb = argbBuffer.value instanceof int[] && ((int[]) argbBuffer.value).length == pixels ? (int[]) argbBuffer.value : new int[pixels];
        argbBuffer.value = argb;
        scaled.getPixels(argb, 0, width, 0, 0, width, height);
        byte[] yuv = yuvHolder.value instanceof byte[] && ((byte[]) yuvHolder.value).length == pixels * 3 / 2 ? (byte[]) yuvHolder.value : new byte[pixels * 3 / 2];
        yuvHolder.value = yuv;
        int uvIndex = pixels;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int color = argb[j * width + i];
                int r = (color >> 16) & 0xff;
                int g = (color >> 8) & 0xff;
                int b = color & 0xff;
                yuv[j * width + i] = clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((j & 1) == 0 && (i & 1) == 0) {
                    yuv[uvIndex++] = clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                    yuv[uvIndex++] = clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }

    private static byte clamp(int value) {
        return (byte) Math.max(0, Math.min(255, value));
    }
}
