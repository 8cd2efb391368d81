package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.alibaba.doraemon.Doraemon;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utils for highlight text.
 * <p>NOTE: This utils will replace each <code>red</code> tag with the content it encloses.</p>
 */
public final class HighlightUtils {
    /**
     * Pattern for extract content of <code>red</code> tag.
     */
    private static final Pattern redTagPattern = Pattern.compile("<red>(.+?)</red>");

    private HighlightUtils() {
        // To prevent instantiation.
    }

    /**
     * Get the "ellipsized" text of given <code>text</code> based on given <code>keyword</code> and <code>maxLen</code>
     */
    public static String ellipsize(String text, String keyword, int maxLen) {
        return TextTruncator.truncate(text, keyword, maxLen);
    }

    /**
     * Applies special style to text in <code>redTag</code> of given <code>summary</code> based on given <code>keyword</code>.
     *
     * @param summary          text to be formatted, special style will be applied to text
     *                         that matches given <code>keyword</code>
     * @param keyword          to match text from <code>summary</code>, the matched text will be applied special style
     * @param spanProvider     provide span, used by {@link android.text.SpannableStringBuilder#setSpan(Object, int, int, int)}.
     *                         Must not be null when there is text to highlight.
     * @return CharSequence of formatted <code>summary</code> in which text of <code>redTag</code> has special style applied,
     * or <code>summary</code> itself if it or <code>keyword</code> is empty.
     */
    public static CharSequence applyHighlight(CharSequence summary,
                                              String keyword,
                                              SpanProvider spanProvider) {
        if (TextUtils.isEmpty(summary) || TextUtils.isEmpty(keyword)) {
            return summary;
        }
        String summaryStr = (summary instanceof String) ? (String) summary : summary.toString();
        // Tags are read from the output of truncateForKeyword, not from summary. An empty output
        // returns summary unstyled.
        String summaryHighlightedString = TextTruncator.truncateForKeyword(keyword, summaryStr, 10000);
        if (TextUtils.isEmpty(summaryHighlightedString)) {
            return summary;
        }

        Matcher noticeHighlightMatcher = redTagPattern.matcher(summaryHighlightedString);

        List<String> summaryHighlightedWords = new ArrayList<String>();
        String keywordInSummary = null;
        String tmpSummary = summaryHighlightedString;
        while (noticeHighlightMatcher.find()) {
            keywordInSummary = noticeHighlightMatcher.group(1);
            if (TextUtils.isEmpty(keywordInSummary)) {
                keywordInSummary = "";
            } else if (keywordInSummary.charAt(keywordInSummary.length() - 1) == '\\') {
                // The trailing backslash is dropped. Content that was only "\\" adds no word, but
                // its tag is still replaced by an empty string.
                keywordInSummary = keywordInSummary.substring(0, keywordInSummary.length() - 1);
                //去除尾部的 '\\'，如果keyword最后一个字符是'\\'，则会被转移。
                if (!TextUtils.isEmpty(keywordInSummary)) {
                    summaryHighlightedWords.add(keywordInSummary);
                }
            } else {
                summaryHighlightedWords.add(keywordInSummary);
            }
            try {
                // quoteReplacement keeps '$' and '\\' literal. Without it, content such as "$1"
                // would be read as a group reference.
                String tmp = Matcher.quoteReplacement(keywordInSummary);
                // The matcher runs over the unchanged string, and each replaceFirst removes the
                // leftmost remaining tag, so both stay in step. Example:
                // "x<red>ab</red>y<red>c</red>" becomes "xabyc" with words ["ab", "c"].
                tmpSummary = tmpSummary.replaceFirst("<red>(.+?)</red>", tmp);
            } catch (Exception e) {
                AppLogger.log("dingtalkbase", null, StringHelper.concat(
                        "summaryHighlightedString:kw=", keywordInSummary, ",txt=" + tmpSummary, ",e=", e.getMessage()));
                if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                    // Debug mode rethrows. Otherwise the failure is logged and that tag is left in
                    // the text.
                    throw e;
                }
            }
        }
        summaryHighlightedString = tmpSummary;

        CharSequence result = null;
        int nStartPos = 0;
        int nEndPos = -1;
        SpannableStringBuilder ssb = null;

        ssb = new SpannableStringBuilder(summary);
        for (String str : summaryHighlightedWords) {
            // Each search resumes after the previous word, so repeated words map to successive
            // occurrences. Example: ["a", "a"] in "a-a" gives spans 0-1 and 2-3.
            nStartPos = summaryHighlightedString.indexOf(str, nStartPos);
            // A new span is requested per word, because setting the same span object again only
            // moves it. spanProvider must be non-null whenever there is a word.
            Object obj = spanProvider.createSpan();
            try {
                // setSpan throws when the range lies outside the builder's text, e.g. when indexOf
                // gave -1. The error is printed and later words are still styled.
                ssb.setSpan(obj, nStartPos, nStartPos + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            nEndPos = nStartPos + str.length();
            nStartPos = nEndPos;
        }
        result = ssb;
        return result;
    }

    /**
     * Get ellipsized and highlighted CharSequence from a given text. The theme highlight color is used.
     *
     * @param context       current context
     * @param text          the text to be ellipsized and highlighted
     * @param keyword       the keyword to be truncated, can be null or &empty;
     * @param maxLength     max length for the ellipsized string.
     * @return CharSequence of the ellipsized and highlighted text. Empty CharSequence will be rather than null.
     */
    public static CharSequence highlightTruncated(Context context, String text, String keyword, int maxLength) {
        if (!TextUtils.isEmpty(text)) {
            try {
                // On any truncation failure the untruncated text is kept and still highlighted.
                text = TextTruncator.truncate(text, keyword, maxLength);
            } catch (Throwable throwable) {
                // keep the untruncated text
            }
            return themeHighlight(context, text);
        }
        return "";
    }

    /**
     * Highlights given text in the theme text color, or in a fixed blue when no resources are available.
     */
    public static CharSequence themeHighlight(Context context, String text) {
        // The fixed color is used when there is no context or resources.
        return highlightWithColor(text,
                context != null && context.getResources() != null
                        ? context.getResources().getColor(BaseResources.color.ui_common_theme_text_color)
                        : Color.parseColor("#3296FA"));
    }

    /**
     * Parse red tags in the given text, and highlight the content in specified color.
     * This method will keep in mind to escape.
     *
     * @param text  the text to be highlighted
     * @param color the color to be highlighted
     * @return CharSequence of the highlighted text. Empty CharSequence will be rather than null.
     */
    public static CharSequence highlightWithColor(String text, int color) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        Matcher matcher = redTagPattern.matcher(text);

        List<String> highlightCache = new ArrayList<String>();
        String matchedExpression = null;
        while (matcher.find()) {
            matchedExpression = matcher.group(1);

            if (TextUtils.isEmpty(matchedExpression)) {
                matchedExpression = "";
            } else if (matchedExpression.charAt(matchedExpression.length() - 1) == '\\') {
                matchedExpression = matchedExpression.substring(0, matchedExpression.length() - 1);
                // 去除尾部的 '\\'，如果keyword最后一个字符是'\\'，则会被转移。
                if (!TextUtils.isEmpty(matchedExpression)) {
                    highlightCache.add(matchedExpression);
                }
            } else {
                highlightCache.add(matchedExpression);
            }
            try {
                String tmp = Matcher.quoteReplacement(matchedExpression);
                text = text.replaceFirst("<red>(.+?)</red>", tmp);
            } catch (Exception e) {
                AppLogger.log("dingtalkbase", null, StringHelper.concat(
                        "summaryHighlightedString:kw=", matchedExpression, ",txt=" + text, ",e=", e.getMessage()));
                if (Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
                    throw e;
                }
            }
        }

        int nStartPos = 0;
        SpannableStringBuilder ssb = null;

        ssb = new SpannableStringBuilder(text);
        for (String str : highlightCache) {
            // Positions here come from the same tag-free text that ssb holds.
            nStartPos = text.indexOf(str, nStartPos);
            Object obj = new ForegroundColorSpan(color);
            try {
                ssb.setSpan(obj, nStartPos, nStartPos + str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Moving past the word lets repeated words land on later occurrences.
            nStartPos += str.length();
        }
        return ssb;
    }

    /**
     * Removes red tags from the given text, keeping the content they enclose.
     * A trailing '\\' of the content is dropped.
     *
     * @param text  the text to be stripped
     * @return the text without red tags
     */
    public static String stripHighlightTags(String text) {
        if (!TextUtils.isEmpty(text)) {
            Matcher matcher = redTagPattern.matcher(text);
            String matchedExpression;
            while (matcher.find()) {
                matchedExpression = matcher.group(1);
                if (TextUtils.isEmpty(matchedExpression)) {
                    matchedExpression = "";
                } else if (matchedExpression.charAt(matchedExpression.length() - 1) == '\\') {
                    matchedExpression = matchedExpression.substring(0, matchedExpression.length() - 1);
                }
                // Unlike the highlight methods, a failing replacement here is not caught and
                // propagates to the caller.
                text = text.replaceFirst("<red>(.+?)</red>", Matcher.quoteReplacement(matchedExpression));
            }
        }
        return text;
    }

    /**
     * A mobile as it is dialed: without red tags, spaces and dashes.
     */
    public static String formatMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return mobile;
        }
        return stripHighlightTags(mobile).replaceAll("[\\s-]", "");
    }

    /**
     * Determine whether the content, truncated around the keyword to a length of 40, contains a red tag.
     *
     * @param content          content to be matched
     * @param keyword        keyword to be matched
     * @return true if the truncated content contains some <red></red>, false otherwise.
     */
    public static boolean containsKeyword(String content, String keyword) {
        // Only the content truncated to 40 around the keyword is checked, so a tag outside that
        // window is not seen.
        String truncatedTags = TextTruncator.truncate(content, keyword, 40);
        if (!TextUtils.isEmpty(truncatedTags)) {
            Matcher matcher = redTagPattern.matcher(truncatedTags);
            return matcher.find();
        }
        return false;
    }

    /**
     * @see #ellipsize(String, String, int)
     */
    public static String ellipsize(String text, String keyword) {
        return TextTruncator.truncate(text, keyword, 40);
    }

    /**
     * Providers of {@link android.text.style.CharacterStyle}, {@link android.text.style.ParagraphStyle} or
     * {@link android.text.style.UpdateAppearance} for {@link #applyHighlight(CharSequence, String, SpanProvider)}.
     */
    public static abstract class SpanProvider {
        /**
         * Must return a new span object on every call, since one span object can cover only one
         * range.
         */
        public abstract Object createSpan();
    }
}
