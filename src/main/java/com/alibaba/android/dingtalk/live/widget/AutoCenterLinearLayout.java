/*
 * Horizontal LinearLayout whose layout pass depends on how many children are not GONE. With one
 * such child it sets centered gravity, and with two it places them by hand against the midpoint.
 * Any other count falls back to the normal LinearLayout layout. getVisibleChildCount runs at the
 * start of every onLayout call.
 */
package com.alibaba.android.dingtalk.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Centers a single visible child; with two visible children, places them on either side of the horizontal middle.
 */
public class AutoCenterLinearLayout extends LinearLayout {


    /**
     * Constructor shortcut
     *
     * @param context context
     */
    public AutoCenterLinearLayout(Context context) {
        this(context, null);
    }

    /**
     * Constructor used by layout inflator
     *
     * @param context context
     * @param attrs   attrs
     */
    public AutoCenterLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoCenterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Orientation is forced in code, so an orientation set in XML is overridden.
        this.setOrientation(HORIZONTAL);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int visibleChildCount = getVisibleChildCount();
        if (visibleChildCount == 1) {
            // The new gravity takes effect in the super.onLayout call at the end, since this
            // branch does not return.
            setGravity(Gravity.CENTER);
        } else if (visibleChildCount == 2) {
            setGravity(Gravity.CENTER_VERTICAL);
            int childCount = getChildCount();
            // Manual placement positions the two visible children; hidden children are skipped.
            if (childCount >= 2) {
                // The midpoint is relative to this layout's own width. For a width of 400 the
                // midpoint is 200: a first child 120 wide spans 80 to 200, and a second child 90
                // wide spans 200 to 290.
                int nNewMid = (r - l) / 2;
                int visibleIndex = 0;
                for (int i = 0; i < childCount; i++) {
                    View childView = getChildAt(i);
                    if (childView != null && childView.getVisibility() != GONE) {
                        int wid = childView.getMeasuredWidth();
                        int nNewLeft = 0;
                        int nNewRight = 0;
                        if (visibleIndex == 0) {
                            nNewLeft = nNewMid - wid;
                            nNewRight = nNewMid;
                        } else {
                            nNewLeft = nNewMid;
                            nNewRight = nNewMid + wid;
                        }
                        // Top is 0 and bottom is the full height, so children stretch vertically
                        // whatever their measured height. Padding and margins are not applied.
                        childView.layout(nNewLeft, 0, nNewRight, b - t);
                        visibleIndex++;
                    }
                }
            }
            // Returning here skips LinearLayout's own layout, which would otherwise overwrite the
            // manual positions.
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Counts non-null children that are not GONE, so an INVISIBLE child still counts as visible.
     */
    private int getVisibleChildCount() {
        int childCount = getChildCount();
        if (childCount <= 0) {
            return 0;
        }
        int visibleCount = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != GONE) {
                visibleCount += 1;
            }
        }
        return visibleCount;
    }

}
