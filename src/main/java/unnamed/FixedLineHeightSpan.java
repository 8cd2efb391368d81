package unnamed;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/** Gives each line of the text it covers the same height (in pixels), the extra or missing room split above and below. */
public class FixedLineHeightSpan implements LineHeightSpan {
    private final int height;

    public FixedLineHeightSpan(int height) {
        this.height = height;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int current = fm.descent - fm.ascent;
        if (height <= 0 || current == height) {
            return;
        }
        int diff = height - current;
        fm.descent += diff / 2;
        fm.ascent = fm.descent - height;
        fm.top = Math.min(fm.top, fm.ascent);
        fm.bottom = Math.max(fm.bottom, fm.descent);
    }
}
