package com.alibaba.android.dingtalkim.views.immerse;

import android.content.Context;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A sheet that slides up from the bottom of a screen (a `BottomSheetBehavior` sheet in a coordinator): the content
 * set goes into the sheet, whose height, state and whether it may be hidden are set from outside.
 */
public class BottomSheetView extends CoordinatorLayout {

    private final FrameLayout sheet;
    private final BottomSheetBehavior<FrameLayout> behavior;

    public BottomSheetView(Context context) {
        this(context, null);
    }

    public BottomSheetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sheet = new FrameLayout(context);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        behavior = new BottomSheetBehavior<FrameLayout>();
        behavior.setHideable(true);
        behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        params.setBehavior(behavior);
        addView(sheet, params);
    }

    /** The sheet's content, from the layout. */
    public void setContentView(int layoutId) {
        sheet.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutId, sheet, true);
    }

    /** Told as the sheet is dragged, slides and changes state. */
    public void setOutBottomSheetCallback(BottomSheetBehavior.BottomSheetCallback callback) {
        behavior.setBottomSheetCallback(callback);
    }

    public void setState(int state) {
        behavior.setState(state);
    }

    public void setHideable(boolean hideable) {
        behavior.setHideable(hideable);
    }

    /** The sheet's height in pixels. */
    public void setHeight(int height) {
        ViewGroup.LayoutParams params = sheet.getLayoutParams();
        params.height = height;
        sheet.setLayoutParams(params);
        behavior.setPeekHeight(height);
    }
}
