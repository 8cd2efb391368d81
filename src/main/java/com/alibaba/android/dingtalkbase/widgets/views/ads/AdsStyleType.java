package com.alibaba.android.dingtalkbase.widgets.views.ads;

/**
 * The styles an ads position shows in.
 */
public enum AdsStyleType {
    STYLE_REDDOT(1),
    STYLE_NUM(2),
    STYLE_NEW(3),
    STYLE_TEXT_IN_RED(4),
    STYLE_TIPS(5),
    STYLE_POPUP(6),
    STYLE_SPLASH(7),
    STYLE_FRONT_PAGE_H5(8),
    STYLE_EXTERNAL_BANNER(9),
    STYLE_DING_ADS(10),
    STYLE_REDDOT_PIC_TEXT(11),
    STYLE_CHAT_STYLE(12),
    STYLE_AVATAR_REDDOT(13),
    STYLE_TEXT_AVATAR_REDDOT(14),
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
