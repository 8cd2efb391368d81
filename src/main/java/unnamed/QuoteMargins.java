/*
 * Gives the top and bottom pixel margins around a quote from dimension resources. Each margin
 * drops to zero when the quote is both the first and the last.
 */
package unnamed;

import android.content.Context;

public final class QuoteMargins {
    public static int getQuoteTopMargin(Context context, boolean isFirst, boolean isLast) {
        int margin = context.getResources().getDimensionPixelOffset(AppResources4.dimen.rich_text_quote_margin_top);
        // Only both flags together remove the margin; first alone or last alone keeps it.
        if (isFirst && isLast) {
            margin = 0;
        }

        return margin;
    }

    public static int getQuoteBottomMargin(Context context, boolean isFirst, boolean isLast) {
        int margin = context.getResources().getDimensionPixelOffset(AppResources4.dimen.rich_text_quote_margin_bottom);
        if (isFirst && isLast && isLast) {
            margin = 0;
        }

        return margin;
    }
}
