package unnamed;

import android.graphics.Bitmap;

import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;

/**
 * Decodes the first {@code length} bytes of encoded picture data into a bitmap with the options given;
 * null when they hold no picture.
 */
public interface PhotoDecoder {
    Bitmap decode(byte[] data, int length, BitmapsFactory.DecodeOptions options);
}
