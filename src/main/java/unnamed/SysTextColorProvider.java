/*
 * Supplies colours for system-style markdown text. Two colours are resolved once in the
 * constructor: the system text colour, returned for body text and heading levels 3, 5 and 6, and a
 * blue for links.
 */
package unnamed;

import com.alibaba.android.dingtalkim.mdrender.layout.TextColorProvider;

public class SysTextColorProvider implements TextColorProvider {

    private final int textColor;
    private final int linkColor;

    public SysTextColorProvider() {
        textColor = ResourceUtils4.getColor(AppResources5.ColorRes.im_chat_sys_text);
        linkColor = ResourceUtils4.getColor(AppResources5.ColorRes.ui_common_blue1_color);
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public int getH3Color() {
        // Headings share the body colour, so they are not set apart by colour.
        return textColor;
    }

    @Override
    public int getH5Color() {
        return textColor;
    }

    @Override
    public int getH6Color() {
        return textColor;
    }

    @Override
    public int getLinkColor() {
        return linkColor;
    }
}
