package unnamed;

import com.alibaba.android.dingtalkim.mdrender.layout.TextColorProvider;

/**
 * The colours of a message's markdown in a chat bubble: body text and headings in the message
 * text colour, headings 5 and 6 lighter, links in blue.
 */
public class DefaultTextColorProvider implements TextColorProvider {
    private final int textColor = ResourceUtils4.getColor(AppResources5.ColorRes.im_chat_msg_text);
    private final int minorColor = ResourceUtils4.getColor(AppResources5.ColorRes.im_chat_sys_text);
    private final int linkColor = ResourceUtils4.getColor(AppResources5.ColorRes.ui_common_blue1_color);

    @Override
    public int getH3Color() {
        return textColor;
    }

    @Override
    public int getH5Color() {
        return minorColor;
    }

    @Override
    public int getH6Color() {
        return minorColor;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Override
    public int getLinkColor() {
        return linkColor;
    }
}
