package unnamed;

import android.graphics.Bitmap;

import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;

/**
 * Resizes a decoded bitmap into the bounds held by the calculator: large bitmaps shrink into
 * calculator.max and small ones grow into calculator.min, keeping the aspect ratio.
 */
public final class FitBitmapProcessor extends SizedBitmapProcessor {
    public FitBitmapProcessor(ChatMsgImageCalculator.Bounds calculator) {
        super(calculator);
    }

    @Override
    protected final Bitmap scaleLargeBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Shrinks when the bitmap is taller than calculator.max, or at least as wide. For
            // example, bounds of 300x300 and a 600x400 bitmap give min(300/400, 300/600) = 0.5, so
            // the result is 300x200.
            if (this.calculator != null && this.calculator.max != null && (this.calculator.max.getHeight() < bitmap.getHeight() || this.calculator.max.getWidth() <= bitmap.getWidth())) {
                int height = this.calculator.max.getHeight();
                int width = this.calculator.max.getWidth();
                int bitmapHeight = bitmap.getHeight();
                int bitmapWidth = bitmap.getWidth();
                // A zero side would make the float ratio infinite.
                if (bitmapHeight <= 0 || bitmapWidth <= 0) {
                    return super.scaleLargeBitmap(bitmap);
                }
                float min = Math.min((((float) height) * 1.0f) / ((float) bitmapHeight), (((float) width) * 1.0f) / ((float) bitmapWidth));
                Bitmap scaled = BitmapsFactory.scale(bitmap, (int) (((float) bitmapWidth) * min), (int) (min * ((float) bitmapHeight)));
                // The same object came back, so it is the result and must not be passed to
                // BitmapsFactory.release.
                if (scaled == bitmap) {
                    return scaled;
                }
                BitmapsFactory.release(bitmap);
                return scaled;
            } else if (this.calculator == null || this.calculator.min == null || this.calculator.min.getHeight() <= bitmap.getHeight() || this.calculator.min.getWidth() <= bitmap.getWidth()) {
                return super.scaleLargeBitmap(bitmap);
            } else {
                int height = this.calculator.min.getHeight();
                int width = this.calculator.min.getWidth();
                int bitmapHeight = bitmap.getHeight();
                int bitmapWidth = bitmap.getWidth();
                if (bitmapHeight <= 0 || bitmapWidth <= 0) {
                    return super.scaleLargeBitmap(bitmap);
                }
                float min = Math.min((((float) height) * 1.0f) / ((float) bitmapHeight), (((float) width) * 1.0f) / ((float) bitmapWidth));
                Bitmap scaled = BitmapsFactory.scale(bitmap, (int) (((float) bitmapWidth) * min), (int) (min * ((float) bitmapHeight)));
                if (scaled == bitmap) {
                    return scaled;
                }
                BitmapsFactory.release(bitmap);
                return scaled;
            }
        }
        return super.scaleLargeBitmap(bitmap);
    }
}
