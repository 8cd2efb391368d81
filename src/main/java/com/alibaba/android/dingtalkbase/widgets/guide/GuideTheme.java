/*
 * Supplies, in pixels, the padding of the hole around the target and its corner radius.
 */
package com.alibaba.android.dingtalkbase.widgets.guide;

public interface GuideTheme {

    int hollowPaddingTargetInPx();

    float hollowRadiusInPx();

}
