package com.alibaba.android.dingtalkim.chat.toolbar.bean;

/**
 * The animations a toolbar item's icon may play, by the type its "leftIconAnim" extension names. No file names
 * one, so there are none: an item naming a type plays nothing.
 */
public enum LeftIconAnimTypeEnum {
    ;

    private final String type;
    private final int animRes;

    LeftIconAnimTypeEnum(String type, int animRes) {
        this.type = type;
        this.animRes = animRes;
    }

    public String getType() {
        return type;
    }

    public int getAnimRes() {
        return animRes;
    }
}
