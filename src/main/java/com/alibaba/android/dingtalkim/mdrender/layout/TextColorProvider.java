/*
 * Supplies integer colors for some heading levels, body text and links.
 */
package com.alibaba.android.dingtalkim.mdrender.layout;

public interface TextColorProvider {

    int getH3Color();
    int getH5Color();
    int getH6Color();
    int getTextColor();
    int getLinkColor();
}
