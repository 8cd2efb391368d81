package com.alibaba.android.dingtalkbase.widgets.views.ads;

/**
 * The styles an ads position shows in.
 */
public enum AdsStyleType {
    STYLE_REDDOT(1),
    STYLE_NUM(2),
    STYLE_NEW(3),
    STYLE_TEXT_IN_RED(4),
    STYLE_REDDOT_PIC_TEXT(5),
    STYLE_AVATAR_REDDOT(6),
    STYLE_TEXT_AVATAR_REDDOT(7),
    STYLE_TIPS(8),
    STYLE_POPUP(9),
    STYLE_SPLASH(10),
    STYLE_FRONT_PAGE_H5(11),
    STYLE_EXTERNAL_BANNER(12),
    STYLE_DING_ADS(13),
    STYLE_CHAT_STYLE(14),
    STYLE_SEARCH_EXPLORE(15),
    LINK(16),
    STYLE_IMAGE_UNIFIED_GUIDE(17);

    private final int value;

    AdsStyleType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
