/*
 * Re-attaches every LinkSpan in a builder at its current start, end and flags, then returns the
 * same builder, or null for null input.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.alibaba.android.dingtalkim.mdrender.style.LinkSpan;

public final class LinkSpanUtils {

    public static SpannableStringBuilder refreshLinkSpans(SpannableStringBuilder spannableStringBuilder) {
        if (spannableStringBuilder != null) {
            LinkSpan[] spans = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(),
                    LinkSpan.class);
            if (spans != null && spans.length > 0) {
                for (LinkSpan span : spans) {
                    int start = spannableStringBuilder.getSpanStart(span);
                    int end = spannableStringBuilder.getSpanEnd(span);
                    int flags = spannableStringBuilder.getSpanFlags(span);
                    // Removing the span and setting it again leaves its range unchanged. It does
                    // send remove and add callbacks to any SpanWatcher on the text, so attached
                    // watchers see each link as newly added.
                    spannableStringBuilder.removeSpan(span);
                    spannableStringBuilder.setSpan(span, start, end, flags);
                }
            }
        }
        return spannableStringBuilder;
    }
}
