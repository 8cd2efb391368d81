package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public final class RoundedBackgroundSpan extends ReplacementSpan {
    private int backgroundColor;
    private int textColor;

    public RoundedBackgroundSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt metricsInt) {
        int oriSize = (int) paint.measureText(text, start, end);
        return oriSize + ActivityUtils.dipToPx(null, 8.0F);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();

        paint.setColor(backgroundColor);
        int width = (int) paint.measureText(text, start, end);
        RectF rect = new RectF(x, top, x + width + ActivityUtils.dipToPx(null, 8.0F), bottom);
        canvas.drawRoundRect(rect, ActivityUtils.dipToPx(null, 4.0F), ActivityUtils.dipToPx(null, 4.0F), paint);

        paint.setColor(keepsTextColor ? oldColor : textColor);
        canvas.drawText(text, start, end, x + ActivityUtils.dipToPx(null, 4.0F), y, paint);
        paint.setColor(oldColor);
    }

    /** Whether the text keeps its own colour (no text colour given). */
    private boolean keepsTextColor;
    /** The kind of mark the span is (1: a part of a message's text highlighted for a while). */
    public int style;

    /** A span whose arguments not given take the defaults (with DEFAULT, a text colour of 0 keeps the text's own). */
    public RoundedBackgroundSpan(int backgroundColor, int textColor, SpanDefaults defaults) {
        this(backgroundColor, textColor);
        this.keepsTextColor = defaults == SpanDefaults.DEFAULT && textColor == 0;
    }
}
