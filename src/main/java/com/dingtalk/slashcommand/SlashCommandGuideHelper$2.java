/*
 * Highlight style for the guide: hollow radius from Dimens, padding from the helper's 20 dp value
 * in pixels, and no correction to the hollow padding.
 */
package com.dingtalk.slashcommand;

import unnamed.Dimens;
import unnamed.GuideHighlightStyle;

final class SlashCommandGuideHelper$2 extends GuideHighlightStyle {
    /**
     * this for Java Synthetic Access
     */
    final SlashCommandGuideHelper helper;

    SlashCommandGuideHelper$2(SlashCommandGuideHelper $outer) {
        helper = $outer;
    }

    @Override public final float hollowRadiusInPx() {
        return Dimens.hollowRadius;
    }

    /**
     * 留白距离, 像素
     */
    @Override public final int getPaddingInPx() {
        return SlashCommandGuideHelper.paddingPx;
    }

    /**
     * 挖空边距修正值
     */
    @Override public final int hollowPaddingTargetInPx() {
        return 0;
    }
}
