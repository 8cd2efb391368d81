package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Cuts a search result's text to a window around its first highlight. Highlights are marked by
 * {@code <red>} tags: those the text already holds, or else each place of the keyword (any case).
 * A window that leaves text out on a side shows "…" there; the marks inside it stay.
 */
public final class TextTruncator {
    private static final String OPEN = "<red>";
    private static final String CLOSE = "</red>";

    private TextTruncator() {
    }

    public static String truncate(String text, String keyword, int maxLen) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        StringBuilder plain = new StringBuilder();
        List<int[]> ranges = new ArrayList<>();
        if (text.contains(OPEN)) {
            int pos = 0;
            while (pos < text.length()) {
                int open = text.indexOf(OPEN, pos);
                int close = open < 0 ? -1 : text.indexOf(CLOSE, open + OPEN.length());
                if (open < 0 || close < 0) {
                    plain.append(text, pos, text.length());
                    break;
                }
                plain.append(text, pos, open);
                int start = plain.length();
                plain.append(text, open + OPEN.length(), close);
                ranges.add(new int[]{start, plain.length()});
                pos = close + CLOSE.length();
            }
        } else {
            plain.append(text);
            if (!TextUtils.isEmpty(keyword)) {
                String lower = text.toLowerCase(Locale.ROOT);
                String key = keyword.toLowerCase(Locale.ROOT);
                int from = lower.indexOf(key);
                while (from >= 0) {
                    ranges.add(new int[]{from, from + key.length()});
                    from = lower.indexOf(key, from + key.length());
                }
            }
        }
        int length = plain.length();
        int start = 0;
        int end = length;
        if (maxLen > 0 && length > maxLen) {
            if (!ranges.isEmpty() && ranges.get(0)[1] > maxLen) {
                int[] first = ranges.get(0);
                int before = Math.max(0, (maxLen - (first[1] - first[0])) / 2);
                start = Math.max(0, Math.min(first[0] - before, length - maxLen));
            }
            end = Math.min(length, start + maxLen);
        }
        StringBuilder out = new StringBuilder();
        if (start > 0) {
            out.append('…');
        }
        int pos = start;
        for (int[] range : ranges) {
            int s = Math.max(range[0], start);
            int e = Math.min(range[1], end);
            if (s >= e || s < pos) {
                continue;
            }
            out.append(plain, pos, s).append(OPEN).append(plain, s, e).append(CLOSE);
            pos = e;
        }
        out.append(plain, pos, end);
        if (end < length) {
            out.append('…');
        }
        return out.toString();
    }

    /** {@link #truncate} with the keyword first. */
    public static String truncateForKeyword(String keyword, String text, int maxLen) {
        return truncate(text, keyword, maxLen);
    }
}
