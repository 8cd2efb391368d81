package unnamed;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;

import com.alibaba.doraemon.Doraemon;

/**
 * The fullScreen setting is read once, when the decoder is constructed.
 */
public final class ScreenSizeDecoder extends BitmapDecoder {
    private boolean fullScreen = ImageKitManager.getInstance().getSettings().isFullScreenDecode();

    @Override
    protected final ImageSize computeTargetSize(int i, int i2) {
        if (i <= 0 || i2 <= 0) {
            return null;
        }
        float f;
        float f2;
        DisplayMetrics displayMetrics = Doraemon.getContext().getResources().getDisplayMetrics();
        if (this.fullScreen) {
            f = (float) displayMetrics.widthPixels;
            f2 = (float) displayMetrics.heightPixels;
        } else {
            f = (float) (displayMetrics.widthPixels / 2);
            f2 = (float) (displayMetrics.heightPixels / 2);
        }
        // Only shrinks, to fit the screen or half the screen. For example, half of 1080x1920 is
        // 540x960, and a 2000x1000 image gets min(0.27, 0.96) and becomes 540x270.
        float min = Math.min(Math.min(f, (float) i) / ((float) i), Math.min(f2, (float) i2) / ((float) i2));
        return new ImageSize((int) (((float) i) * min), (int) (min * ((float) i2)));
    }

    @Override
    protected final Bitmap processBitmap(Bitmap bitmap) {
        return super.processBitmap(bitmap);
    }
}
