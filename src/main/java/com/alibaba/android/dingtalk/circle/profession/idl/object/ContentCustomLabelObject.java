package com.alibaba.android.dingtalk.circle.profession.idl.object;

import java.io.Serializable;

/**
 * A small label on a video column's cover: its icon and text, the text's size (dp) and color style, and
 * its background color (hex without '#'), blurred with a border when blurBg.
 */
public class ContentCustomLabelObject implements Serializable {
    public String leftIcon;
    public String text;
    public int textSize;
    /** "dark" for dark text; white otherwise. */
    public String textColorStyle;
    public String backgroundColor;
    public boolean blurBg;

    public boolean isBlurBg() {
        return blurBg;
    }
}
