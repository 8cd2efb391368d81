package unnamed;

import android.graphics.Bitmap;

import com.alibaba.doraemon.image.utils.BitmapUtil;
import com.alibaba.laiwang.photokit.nativecode.Bitmaps;

/**
 * Allocates a 1-pixel-wide bitmap of the required byte size and reconfigures it natively to the requested size.
 */
public final class PinnedBitmapFactory extends PlatformBitmapFactory {
    @Override
    public final Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        int bytes = BitmapUtil.getSizeInByteForBitmap(width, height, config);
        // A 1-pixel-wide bitmap that is `bytes` pixels tall holds at least `bytes` bytes, so
        // reconfigureBitmap can reshape it in place to width x height.
        final Bitmap bitmap = Bitmap.createBitmap(1, bytes, config);
        Bitmaps.reconfigureBitmap(bitmap, width, height, config);
        return bitmap;
    }

    /**
     * Returns the plain scaled bitmap and skips the base class's copy into a createBitmap result.
     */
    @Override
    public final Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, false);
    }
}
