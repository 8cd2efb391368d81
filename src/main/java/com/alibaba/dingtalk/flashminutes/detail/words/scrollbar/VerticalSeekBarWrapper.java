/*
 * Hosts a VerticalSeekBar as its first child and sizes and places it to run along the wrapper's
 * height. When the bar reports usesViewRotation, onSizeChanged measures it lying flat with its
 * length equal to the inner height, and layoutChildSeekBar rotates it a quarter turn about its top
 * edge and shifts it back into the centred column; onMeasure swaps width and height when sizing
 * the wrapper around it. Otherwise the bar stays upright: its height is set to the inner height
 * and a left margin centres it. With no VerticalSeekBar as first child, FrameLayout's own
 * measuring applies.
 */
package com.alibaba.dingtalk.flashminutes.detail.words.scrollbar;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VerticalSeekBarWrapper extends FrameLayout {
    public VerticalSeekBarWrapper(Context context) {
        this(context, null);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSeekBarWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Measuring happens before layoutChildSeekBar so that it reads the bar's measured size for
        // the new w and h: bar width is exactly the inner height, and bar height is at most the
        // inner width.
        if (isVertical()) {
            VerticalSeekBar seekBar = getChildSeekBar();
            if (null != seekBar) {
                final int paddingHorizontal = getPaddingLeft() + getPaddingRight();
                final int paddingVertical = getPaddingTop() + getPaddingBottom();
                seekBar.measure(
                        MeasureSpec.makeMeasureSpec(Math.max(0, h - paddingVertical), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, w - paddingHorizontal), MeasureSpec.AT_MOST));
            }
            layoutChildSeekBar(w, h);
        } else {
            VerticalSeekBar seekBar = getChildSeekBar();
            if (null != seekBar) {
                final int paddingHorizontal = getPaddingLeft() + getPaddingRight();
                final int paddingVertical = getPaddingTop() + getPaddingBottom();
                FrameLayout.LayoutParams lp = (LayoutParams) seekBar.getLayoutParams();
                lp.width = LayoutParams.WRAP_CONTENT;
                lp.height = Math.max(0, h - paddingVertical);
                seekBar.setLayoutParams(lp);
                // Zero specs are UNSPECIFIED, giving the bar's natural width for centring before
                // it is measured against the real bounds.
                seekBar.measure(0, 0);
                int width = seekBar.getMeasuredWidth();
                seekBar.measure(
                        MeasureSpec.makeMeasureSpec(Math.max(0, w - paddingHorizontal), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(Math.max(0, h - paddingVertical), MeasureSpec.EXACTLY));
                lp.gravity = Gravity.TOP | Gravity.LEFT;
                // Example: inner width 100 and natural width 40 give a left margin of (100 - 40) /
                // 2 = 30; a bar wider than the inner width gets a negative margin.
                lp.leftMargin = (Math.max(0, w - paddingHorizontal) - width) / 2;
                seekBar.setLayoutParams(lp);
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        VerticalSeekBar seekBar = getChildSeekBar();
        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        int hmode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Only takes over when the width is not exact; an exact width leaves measuring to
        // FrameLayout.
        if (null != seekBar && wmode != MeasureSpec.EXACTLY) {
            final int contentWidth;
            final int contentHeight;
            final int paddingHorizontal = getPaddingLeft() + getPaddingRight();
            final int paddingVertical = getPaddingTop() + getPaddingBottom();
            int widthMeasureSpec2 = MeasureSpec.makeMeasureSpec(Math.max(0, width - paddingHorizontal), wmode);
            int heightMeasureSpec2 = MeasureSpec.makeMeasureSpec(Math.max(0, height - paddingVertical), hmode);
            if (isVertical()) {
                // In rotation mode the specs are passed swapped and the measured sizes read back
                // swapped. Example: with no padding, AT_MOST 200 wide, exactly 600 tall and a
                // 40-pixel-thick bar, the bar measures 600 by 40, so the content size is 40 by 600
                // and the wrapper resolves to 40 by 600.
                seekBar.measure(heightMeasureSpec2, widthMeasureSpec2);
                contentWidth = seekBar.getMeasuredHeight();
                contentHeight = seekBar.getMeasuredWidth();
            } else {
                seekBar.measure(widthMeasureSpec2, heightMeasureSpec2);
                contentWidth = seekBar.getMeasuredWidth();
                contentHeight = seekBar.getMeasuredHeight();
            }
            setMeasuredDimension(
                    resolveSizeAndState(contentWidth + paddingHorizontal, widthMeasureSpec, 0),
                    resolveSizeAndState(contentHeight + paddingVertical, heightMeasureSpec, 0));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    final void layoutChildSeekBar(int width, int height) {
        VerticalSeekBar seekBar = getChildSeekBar();
        if (null != seekBar) {
            // Despite its name, rtlUsaged is 1 for left-to-right layouts and 0 otherwise; it
            // selects the pivot and the translations below.
            final int rtlUsaged = ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR ? 1 : 0;
            final int rotation = seekBar.getRotationAngle();
            final int originWidth = seekBar.getMeasuredWidth();
            final int originHeight = seekBar.getMeasuredHeight();
            final int paddingHorizontal = getPaddingLeft() + getPaddingRight();
            final int paddingVertical = getPaddingTop() + getPaddingBottom();
            // Half the gap between the inner width and the bar's thickness (originHeight, the
            // unrotated height); adding it centres the rotated bar across the wrapper.
            final float centerOffset = (Math.max(0, width - paddingHorizontal) - originHeight) * 0.5f;
            ViewGroup.LayoutParams lp = seekBar.getLayoutParams();
            // The bar's length is set to the inner height so that, once turned upright, it spans
            // the wrapper vertically.
            lp.width = Math.max(0, height - paddingVertical);
            lp.height = LayoutParams.WRAP_CONTENT;
            seekBar.setLayoutParams(lp);
            // In left-to-right layouts the pivot is the bar's top-left corner; otherwise it is the
            // top-right corner at the bar's full length.
            seekBar.setPivotX(rtlUsaged != 0 ? 0 : Math.max(0, height - paddingVertical));
            seekBar.setPivotY(0);
            switch (rotation) {
                case 90:
                    seekBar.setRotation(90);
                    if (rtlUsaged != 0) {
                        // Example, left to right with no padding, wrapper 100 by 400 and bar
                        // thickness 40: centerOffset is 30, a 90-degree turn about the top-left
                        // puts the thickness at x -40..0, and shifting by 70 moves it to 30..70.
                        seekBar.setTranslationX(originHeight + centerOffset);
                        seekBar.setTranslationY(0);
                    } else {
                        seekBar.setTranslationX(-centerOffset);
                        seekBar.setTranslationY(originWidth);
                    }
                    break;
                case 270:
                    seekBar.setRotation(270);
                    if (rtlUsaged != 0) {
                        // Left to right, 270 degrees turns the bar upward so it spans y
                        // -length..0; shifting by originWidth (the length after the earlier
                        // measure) brings it back to 0..length, and the thickness lands at x 0..40
                        // before the centerOffset shift.
                        seekBar.setTranslationX(centerOffset);
                        seekBar.setTranslationY(originWidth);
                    } else {
                        seekBar.setTranslationX(-(originHeight + centerOffset));
                        seekBar.setTranslationY(0);
                    }
                    break;
                default:
                    // other angles leave the seek bar untransformed
                    break;
            }
        }
    }

    private VerticalSeekBar getChildSeekBar() {
        // Only the first child is considered; any other child is ignored.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child instanceof VerticalSeekBar) {
            return (VerticalSeekBar) child;
        }
        return null;
    }

    private boolean isVertical() {
        VerticalSeekBar seekBar = getChildSeekBar();
        // False whenever there is no seek bar, so onSizeChanged then takes the upright branch.
        return null != seekBar && seekBar.usesViewRotation();
    }
}
