/*
 * Builds Android drawables in code: a filled, stroked, rounded rectangle of fixed size, and
 * StateListDrawable selectors that switch drawables by checked and enabled state. A
 * StateListDrawable uses the first entry whose state set matches, so the order of addState calls
 * decides which drawable wins.
 */
package com.taobao.android.dinamicx.widget.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DXDrawableTools {
    /**
     * One-state set for checked, usable as the state1 argument of getSelector.
     */
    public static final int[] STATE_CHECKED = new int[]{android.R.attr.state_checked};

    public static GradientDrawable getShape(int strokeSize, int strokeColor, int color, int cornerRaidus, int width, int height) {
        GradientDrawable shape = new GradientDrawable();
        shape.setStroke(strokeSize, strokeColor);
        shape.setCornerRadius(cornerRaidus);
        shape.setColor(color);
        shape.setSize(width, height);
        return shape;
    }

    public static StateListDrawable getCheckBoxSelector(Drawable drawableChecked,
                                                        Drawable drawableUnchecked,
                                                        Drawable drawableCheckedDisabled,
                                                        Drawable drawableUncheckedDisabled
    ) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The disabled pairs go in first; if the plain checked entry came first, a disabled
        // checked box would match it and never show drawableCheckedDisabled.
        stateListDrawable.addState(new int[]{android.R.attr.state_checked, -android.R.attr.state_enabled},
                drawableCheckedDisabled);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked, -android.R.attr.state_enabled},
                drawableUncheckedDisabled);

        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, drawableChecked);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, drawableUnchecked);
        return stateListDrawable;
    }

    public static StateListDrawable getSelector(Drawable drawableTrue, Drawable drawableFalse, int[] state1) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(state1, drawableTrue);
        // An empty state set matches any state, so it must be added last; it supplies
        // drawableFalse whenever state1 does not match.
        drawable.addState(new int[0], drawableFalse);
        return drawable;
    }
}
