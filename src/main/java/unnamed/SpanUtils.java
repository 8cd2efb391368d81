package unnamed;

import android.text.SpannableString;

/**
 * Spanned text helpers.
 */
public final class SpanUtils {

    private SpanUtils() {
    }

    /** The text with its spans, as a spannable string. */
    public static SpannableString toSpannableString(CharSequence text) {
        return text instanceof SpannableString ? (SpannableString) text : new SpannableString(text == null ? "" : text);
    }
}
