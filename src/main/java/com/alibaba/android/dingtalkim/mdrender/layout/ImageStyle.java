/*
 * Image sizing modes, each paired with a fixed integer code from 0 to 2.
 */
package com.alibaba.android.dingtalkim.mdrender.layout;

public enum ImageStyle {
    /**
     * 按URL原图大小显示
     */
    FIXED_URL(0),
    /**
     * 按16:9显示
     */
    FIXED_16_9(1),
    /**
     * 按4:3显示
     */
    FIXED_4_3(2);

    private final int value;

    ImageStyle(int value) {
        this.value = value;
    }
}
