package unnamed;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text, drawn in its colour without an underline; a tap goes to onSpanClick.
 */
public abstract class ColorClickableSpan extends ClickableSpan {
    private final int color;

    public ColorClickableSpan(int color) {
        this.color = color;
    }

    public abstract void onSpanClick(View widget);

    @Override
    public void onClick(View widget) {
        onSpanClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(false);
    }
}
