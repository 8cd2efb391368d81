package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * Whether the person mentioned has read the message, shown after the mention: a filled dot when read,
 * a ring when not.
 */
public class ReadStatusSpan extends ReplacementSpan {
    private static final int COLOR = Color.parseColor("#0089FF");
    private final boolean read;

    private ReadStatusSpan(boolean read) {
        this.read = read;
    }

    public static ReadStatusSpan create(boolean read) {
        return new ReadStatusSpan(read);
    }

    public boolean isRead() {
        return read;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.getTextSize() * 0.6f);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float radius = paint.getTextSize() * 0.2f;
        Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
        dot.setColor(COLOR);
        dot.setStyle(read ? Paint.Style.FILL : Paint.Style.STROKE);
        dot.setStrokeWidth(radius / 3);
        canvas.drawCircle(x + paint.getTextSize() * 0.3f, (top + bottom) / 2f, radius, dot);
    }
}
