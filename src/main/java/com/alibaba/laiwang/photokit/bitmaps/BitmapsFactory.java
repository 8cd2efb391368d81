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
}
