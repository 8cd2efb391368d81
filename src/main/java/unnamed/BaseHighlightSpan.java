package unnamed;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Marks a stretch of a message's text in one colour: drawMode 0 fills its background, drawMode 1
 * underlines it in the colour.
 */
public class BaseHighlightSpan extends CharacterStyle implements UpdateAppearance {
    protected final int color;
    protected final int radius;
    protected final int size;
    public int drawMode;

    public BaseHighlightSpan(int color, int radius, int size) {
        this.color = color;
        this.radius = radius;
        this.size = size;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        if (drawMode == 1) {
            tp.setColor(color);
            tp.setUnderlineText(true);
        } else {
            tp.bgColor = color;
        }
    }
}
