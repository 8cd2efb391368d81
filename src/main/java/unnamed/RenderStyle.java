/*
 * Bundles a text style, an image style and a colour provider into shared presets built by init,
 * which the static initializer runs once at class load. withColorProvider copies a preset's text
 * and image styles with a different provider. The header preset's image style depends on
 * ImGrayUtil.isMiniAppShareCardTypeV2Enabled() when init runs, and calling init again replaces all
 * four presets.
 */
package unnamed;

import com.alibaba.android.dingtalkim.mdrender.layout.ImageStyle;
import com.alibaba.android.dingtalkim.mdrender.layout.TextColorProvider;
import com.alibaba.android.dingtalkim.mdrender.layout.TextStyle;

public final class RenderStyle {
    /**
     * This field is package-private, unlike the other two.
     */
    final TextStyle textStyle;
    public final ImageStyle imageStyle;
    public final TextColorProvider colorProvider;


    private RenderStyle(TextStyle textStyle, ImageStyle imageStyle, TextColorProvider colorProvider) {
        this.textStyle = textStyle;
        this.imageStyle = imageStyle;
        this.colorProvider = colorProvider;
    }

    /**
     * style must be non-null, because its fields are read directly.
     */
    public static RenderStyle withColorProvider(RenderStyle style, TextColorProvider colorProvider) {
        return new RenderStyle(style.textStyle, style.imageStyle, colorProvider);
    }

    public static RenderStyle normal;

    public static RenderStyle withMargin;

    public static RenderStyle withMarginHeader;

    public static RenderStyle noMargin;

    public static void init() {
        normal = new RenderStyle(TextStyle.NORMAL, ImageStyle.FIXED_URL, new DefaultTextColorProvider());
        withMargin = new RenderStyle(TextStyle.WITH_MARGIN, ImageStyle.FIXED_URL, new DefaultTextColorProvider());
        // FIXED_4_3 is used when the check passes; otherwise the header uses FIXED_URL like the
        // other presets.
        if (ImGrayUtil.isMiniAppShareCardTypeV2Enabled()) {
            withMarginHeader = new RenderStyle(TextStyle.WITH_MARGIN_HEADER, ImageStyle.FIXED_4_3, new DefaultTextColorProvider());
        } else {
            withMarginHeader = new RenderStyle(TextStyle.WITH_MARGIN_HEADER, ImageStyle.FIXED_URL, new DefaultTextColorProvider());
        }
        // Only noMargin uses SysTextColorProvider; the other presets get their own
        // DefaultTextColorProvider.
        noMargin = new RenderStyle(TextStyle.NO_MARGIN, ImageStyle.FIXED_URL, new SysTextColorProvider());
    }

    static {
        init();
    }
}
