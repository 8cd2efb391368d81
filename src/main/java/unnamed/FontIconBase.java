package unnamed;

import android.graphics.Typeface;

/**
 * What draws the calendar views' icon glyphs: the typeface of a glyph and the text shown for it.
 */
public abstract class FontIconBase {

    public abstract Typeface getTypeface(CharSequence rawText);

    public abstract CharSequence toDisplayText(CharSequence rawText);
}
