/*
 * Paragraph spacing styles with codes 0 to 3. hasMargin is true only for WITH_MARGIN and
 * WITH_MARGIN_HEADER, and false for null or any other style.
 */
package com.alibaba.android.dingtalkim.mdrender.layout;

public enum TextStyle {
    /**
     * 普通风格
     */
    NORMAL(0),

    /**
     * 上下有空行
     */
    WITH_MARGIN(1),

    /**
     * 无空行
     */
    NO_MARGIN(2),

    /**
     * 标题风格, 上下有空行
     */
    WITH_MARGIN_HEADER(3);

    private final int value;

    TextStyle(int value) {
        this.value = value;
    }

    public static boolean hasMargin(TextStyle style) {
        return style == TextStyle.WITH_MARGIN || style == TextStyle.WITH_MARGIN_HEADER;
    }
}
