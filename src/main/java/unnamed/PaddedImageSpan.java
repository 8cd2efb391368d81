package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image in a text with room on its left and right, in pixels.
 */
public class PaddedImageSpan extends ImageSpan {
    private final int leftPadding;
    private final int rightPadding;

    public PaddedImageSpan(Drawable drawable, int leftPadding, int rightPadding) {
        super(drawable);
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return leftPadding + super.getSize(paint, text, start, end, fm) + rightPadding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x + leftPadding, top, y, bottom, paint);
    }
}
