/*
 * Serializable icon-font glyph: a text resource id plus a color resource id and a text size, both
 * left at 0 by the one-argument constructor.
 */
package com.alibaba.android.dingtalk.extension.action;

import java.io.Serializable;

public class Iconfont implements Serializable {
    public int textResId;

    public int colorResId;
    public int textSize;

    public Iconfont(int textResId) {
        this.textResId = textResId;
    }

    public Iconfont(int textResId, int colorResId, int textSize) {
        this.textResId = textResId;
        this.colorResId = colorResId;
        this.textSize = textSize;
    }
}
