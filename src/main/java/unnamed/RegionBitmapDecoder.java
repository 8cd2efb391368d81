/*
 * Decodes rectangular regions of one image stream through a BitmapRegionDecoder built at
 * construction, and recycles bitmaps handed back through release. decodeRegion writes its settings
 * into the caller's Options. It chooses ARGB_8888 or RGB_565 from app config, falling back to
 * RGB_565 if that lookup throws, and adds sRGB where ImageFlags reports color-space support. On an
 * out-of-memory error it clears the image memory cache and retries once, and a second failure
 * propagates. Below Lollipop the result is pinned natively; a pin failure recycles the bitmap and
 * rethrows.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.os.Build;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.memory.references.ResourceReleaser;
import com.alibaba.doraemon.image.utils.Throwables;
import com.alibaba.laiwang.photokit.nativecode.Bitmaps;

import java.io.IOException;
import java.io.InputStream;

public final class RegionBitmapDecoder implements ResourceReleaser {

    public BitmapRegionDecoder decoder;

    public static RegionBitmapDecoder create(InputStream inputStream) throws IOException {
        return new RegionBitmapDecoder(inputStream);
    }

    /**
     * BitmapRegionDecoder.newInstance throws IOException when the stream cannot be opened as a
     * decodable image.
     */
    private RegionBitmapDecoder(InputStream inputStream) throws IOException {
        if (decoder == null) {
            decoder = BitmapRegionDecoder.newInstance(inputStream, false);
        }
    }

    public final Bitmap decodeRegion(Rect rect, BitmapFactory.Options options) {
        boolean isRegionDecoderArgb8888 = false;
        try {
            isRegionDecoderArgb8888 = AppConfig2.getInstance().getConfig().isRegionDecoderArgb8888();
            if (isRegionDecoderArgb8888) {
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            } else {
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            }
        } catch (Throwable e) {
            Logger9.warn("photokit", "isRegionDecoderArgb8888 error=" + e.getMessage());
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        options.inPurgeable = true;
        options.inMutable = true;
        options.inDither = true;
        if (ImageFlags.supportsColorSpace()) {
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
        }
        Bitmap bitmap;
        try {
            bitmap = decoder.decodeRegion(rect, options);
        } catch (OutOfMemoryError outOfMemoryError) {
            // free the image memory cache and retry once
            ImageMagician imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            imageMagician.clearMemoryCache(0);
            bitmap = decoder.decodeRegion(rect, options);
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && bitmap != null) {
            try {
                Bitmaps.pinBitmap(bitmap);
            } catch (Exception e) {
                Logger9.error("photokit", "pinBitmap fail " + e.getMessage());
                // The bitmap is recycled only when the global switch allows it, as in
                // recycleBitmap.
                if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
                    bitmap.recycle();
                }
                throw Throwables.propagate(e);
            }
        }
        return bitmap;
    }

    /**
     * A null bitmap is ignored, and nothing is recycled while the global switch forbids recycling.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            if (DoraemonSwitch.isBitmapRecycleForbidden()) {
                return;
            }
            bitmap.recycle();
        }
    }

    @Override
    public final void release(Object o) {
        recycleBitmap((Bitmap) o);
    }
}
