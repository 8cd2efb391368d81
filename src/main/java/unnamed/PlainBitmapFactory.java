/*
 * Creates bitmaps directly with Bitmap.createBitmap at the requested size and config, keeping the
 * inherited scaling.
 */
package unnamed;

import android.graphics.Bitmap;

public final class PlainBitmapFactory extends PlatformBitmapFactory {
    @Override
    public final Bitmap createBitmap(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }
}
