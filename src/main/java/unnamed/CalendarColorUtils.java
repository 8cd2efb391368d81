/*
 * Color helpers for the calendar. They parse color strings with a fallback, pick a stable palette
 * color from a seed string, and build red HTML text. They also format ints as hex strings and
 * darken colors in HSV space, caching results in a static SparseIntArray keyed by the input color.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseIntArray;

public final class CalendarColorUtils {
    
    private static final SparseIntArray darkenCache = new SparseIntArray();
    
    private static final String[] PALETTE_COLORS = new String[]{ "#6D4C41", "#F06292", "#7B89C7",
            "#00695C", "#EF9A9A", "#1A237E", "#AED581", "#C2185B", "#9E9D24", "#8C32A6",
            "#607D8B" };
    
    /**
     * Color.rgb sets alpha to 0xFF, so 0x80112233 becomes 0xFF112233.
     */
    public static int stripAlpha(int color) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.rgb(red, green, blue);
    }
    
    public static int parseColorOrDefault(String color) {
        return parseColorOrFallback(color,
                ResourceUtils4.getColor(AppResources.Colors.ui_common_safe_bg_color));
    }
    
    public static int parseColorOrFallback(String color, int fallback) {
        try {
            // Any RuntimeException, such as the one parseColor throws for an unknown format, is
            // logged and answered with fallback.
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            ColorLogger.logError("[CalendarColorUtils]parseColor failed", e);
            return fallback;
        }
    }
    
    public static String pickPaletteColor(String seed) {
        if (TextUtils.isEmpty(seed)) {
            return "#F25643";
        }
        // Masking the sign bit keeps the index in 0..10 even for negative hash codes: a hash of -5
        // becomes 2147483643, and 2147483643 % 11 is 8. The same seed always gets the same color.
        int index = (seed.hashCode() & 0x7FFFFFFF) % PALETTE_COLORS.length;
        return PALETTE_COLORS[index];
    }
    
    public static CharSequence toRedHtmlText(String text) {
        CharSequence result = text;
        if (text == null) {
            return null;
        }
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            String html = StringUtils2.concat("<font color=\"#F25643\">", text, "</font>");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
            } else {
                result = Html.fromHtml(html);
            }
        } catch (RuntimeException e) {
            ColorLogger.logError("[CalendarColorUtil]change2Red failed", e);
        }
        return result;
    }
    
    public static String toHexColorString(int color) {
        // The argument goes through ResourceUtils4.getColor first; Integer.toHexString keeps the
        // alpha and drops leading zeros.
        return "#" + Integer.toHexString(ResourceUtils4.getColor(color));
    }
    
    public static String formatHexRgb(int color) {
        // Masking drops the alpha and %06X pads to six upper-case digits, so 0x80012345 becomes
        // "#012345".
        return String.format("#%06X", 0xFFFFFF & color);
    }
    
    /**
     * 将颜色明度降低0.3（最低为0），结果会被缓存
     */
    public static int darkenColor(int rgbColor) {
        if (darkenCache.get(rgbColor) > 0) {
            return darkenCache.get(rgbColor);
        }
        try {
            float[] hsv = new float[3];
            Color.colorToHSV(rgbColor, hsv);
            // For example, a value of 0.5 becomes 0.2, and 0.2 becomes 0; HSVToColor returns a
            // fully opaque color.
            hsv[2] = hsv[2] - 0.3f > 0 ? hsv[2] - 0.3f : 0;
            int darkenColor = Color.HSVToColor(hsv);
            darkenCache.put(rgbColor, darkenColor);
            return darkenColor;
        } catch (Exception e) {
            return rgbColor;
        }
    }
}
