package unnamed;

import android.graphics.Bitmap;

import com.alibaba.laiwang.photokit.rules.ChatMsgImageCalculator;

/**
 * Processes a decoded bitmap to the sizes the calculator holds (calculator.max the largest, min the
 * smallest); by default the bitmap stays as it is.
 */
public abstract class SizedBitmapProcessor {
    protected final ChatMsgImageCalculator.Bounds calculator;

    protected SizedBitmapProcessor(ChatMsgImageCalculator.Bounds calculator) {
        this.calculator = calculator;
    }

    /** The bitmap fitted to the calculator's sizes. */
    public Bitmap process(Bitmap bitmap) {
        return scaleLargeBitmap(bitmap);
    }

    protected Bitmap scaleLargeBitmap(Bitmap bitmap) {
        return bitmap;
    }
}
