/*
 * App button used in the "more" drawer grid; it overrides the theme its parent class reads for
 * sizes. The theme is created on first request and cached. Each getter converts a fixed dp value
 * through ActivityUtils2.dp2px using the button's current context, so the result is recomputed on
 * every call rather than stored.
 */
package com.alibaba.android.rimet.tab.widgetv2.custom.views;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.rimet.tab.widgetv2.HomeAppButton;
import com.alibaba.android.rimet.tab.widgetv2.custom.TabAppButtonTheme;

import unnamed.ActivityUtils2;

public class MoreSeatAppButton extends HomeAppButton {
    private TabAppButtonTheme mTheme;

    public MoreSeatAppButton(Context context) {
        super(context);
    }

    public MoreSeatAppButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreSeatAppButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public TabAppButtonTheme getAppButtonTheme() {
        // Built once per button; later calls return the same object.
        if (mTheme == null) {
            mTheme = new TabAppButtonTheme() {
                @Override
                public final int getIconMarginTop() {
                    return ActivityUtils2.dp2px(getContext(), 12.0f);
                }

                @Override
                public final int getIconSize() {
                    return ActivityUtils2.dp2px(getContext(), 24.0f);
                }

                @Override
                public final int getTextSize() {
                    return ActivityUtils2.dp2px(getContext(), 10.0f);
                }

                @Override
                public final int getTextMarginIconTop() {
                    return ActivityUtils2.dp2px(getContext(), 28.0f);
                }

                @Override
                public final int getLargeIconSize() {
                    return ActivityUtils2.dp2px(getContext(), 45.0f);
                }

                @Override
                public final int getRedDotTextSize() {
                    return ActivityUtils2.dp2px(getContext(), 10.0f);
                }
            };
        }
        return mTheme;
    }
}
