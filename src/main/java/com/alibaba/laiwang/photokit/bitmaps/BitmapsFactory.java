package com.alibaba.laiwang.photokit.bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Decodes the photo kit's pictures from streams. */
public class BitmapsFactory {

    /** Decode options: bounds only, sample size, and the size read. */
    public static class Options extends BitmapFactory.Options {
    }

    /** Options for a two-pass decode: the picture's key, the wanted size, its exif orientation. */
    public static class TwoPassOptions extends Options {
        public String key;
        public int targetWidth;
        public int targetHeight;
        public int exifOrientation;
    }

    /** Decodes the stream at the options' target size (bounds only when asked); the stream is rewound for the next pass. */
    public static Bitmap decode(InputStream in, TwoPassOptions options) throws IOException {
        if (in != null && in.markSupported()) {
            in.mark(Integer.MAX_VALUE);
        }
        if (!options.inJustDecodeBounds && options.targetWidth > 0 && options.targetHeight > 0 && options.outWidth > 0 && options.outHeight > 0) {
            options.inSampleSize = Math.max(1, Math.min(options.outWidth / options.targetWidth, options.outHeight / options.targetHeight));
        }
        Bitmap bitmap = decodeStream(in, options);
        if (in.markSupported()) {
            in.reset();
        }
        return options.inJustDecodeBounds ? bitmap : scale(bitmap, options.targetWidth, options.targetHeight);
    }

    /** Decodes the file at path the same way. */
    public static Bitmap decodeFile(String path, TwoPassOptions options) throws IOException {
        InputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(path));
        try {
            return decode(in, options);
        } finally {
            in.close();
        }
    }

    /** The bitmap scaled to width x height, or the bitmap itself when it has that size already. */
    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        if (bitmap == null || width <= 0 || height <= 0 || (bitmap.getWidth() == width && bitmap.getHeight() == height)) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** A new empty bitmap. */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    /** Frees a bitmap no longer used. */
    public static void release(Bitmap bitmap) {
        recycle(bitmap);
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /** The picture of the stream; with inJustDecodeBounds only the options' size is filled. */
    public static Bitmap decodeStream(InputStream in, Options options) throws IOException {
        if (in == null) {
            throw new IOException("no stream");
        }
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        if (bitmap == null && (options == null || !options.inJustDecodeBounds)) {
            throw new IOException("not a picture");
        }
        return bitmap;
    }

    /** Options of a decode from bytes: the config of the bitmap wanted. */
    public static class DecodeOptions extends Options {
    }
}
