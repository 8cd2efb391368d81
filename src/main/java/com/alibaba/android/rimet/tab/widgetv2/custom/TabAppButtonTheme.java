/*
 * Sizes and margins a tab app button reads for its icon, label and badge text.
 */
package com.alibaba.android.rimet.tab.widgetv2.custom;

public interface TabAppButtonTheme {
    int getIconMarginTop();

    int getIconSize();

    int getLargeIconSize();

    int getRedDotTextSize();

    int getTextMarginIconTop();

    int getTextSize();
}
