/*
 * Decoder variant that limits the decode target to the screen, or to half the screen unless full
 * screen decoding is set in the ImageKit settings.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.alibaba.doraemon.Doraemon;

public final class ScreenSizeDecoder extends BitmapDecoder {
    /**
     * Read once per instance, at construction.
     */
    private boolean fullScreen = ImageKitManager.getInstance().getSettings().isFullScreenDecode();

    @Override
    protected final ImageSize computeTargetSize(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        float maxWidth;
        float maxHeight;
        DisplayMetrics displayMetrics = Doraemon.getContext().getResources().getDisplayMetrics();
        if (this.fullScreen) {
            maxWidth = (float) displayMetrics.widthPixels;
            maxHeight = (float) displayMetrics.heightPixels;
        } else {
            maxWidth = (float) (displayMetrics.widthPixels / 2);
            maxHeight = (float) (displayMetrics.heightPixels / 2);
        }
        // Each ratio is capped at 1, so images are never enlarged. With a 1080x1920 screen at half
        // size, a 2000x1000 image gives min(540/2000, 960/1000) = 0.27 and a target of 540x270.
        float scale = Math.min(Math.min(maxWidth, (float) width) / ((float) width), Math.min(maxHeight, (float) height) / ((float) height));
        return new ImageSize((int) (((float) width) * scale), (int) (scale * ((float) height)));
    }

    @Override
    protected final Bitmap processBitmap(Bitmap bitmap) {
        return super.processBitmap(bitmap);
    }
}
