/*
 * Linear layout node that measures every child that is not gone, like a normal linear layout, and
 * adds up the sizes along the main axis. If that total, with padding, is larger than the spec
 * size, children are set to 0×0 starting from the last one until the rest fits. It then sets its
 * own size from the shortened total. If a match-parent child met a non-exact cross-axis spec, it
 * makes the children's cross size uniform. mTotalLength ends up holding the shortened main-axis
 * length. The view it creates is a DXNativeAdaptiveLinearLayout.
 */
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;

import com.taobao.android.dinamicx.view.DXNativeAdaptiveLinearLayout;

/**
 * Dinamicx 自适应NativeLinearLayout的Widget描述对象.
 * 放不下的子元素从末尾开始被测量为0.
 */
public class DXAdaptiveLinearLayoutWidgetNode extends DXLinearLayoutWidgetNode {

    @Override
    public DXWidgetNode build(Object tag) {
        return new DXAdaptiveLinearLayoutWidgetNode();
    }

    @Override
    protected View onCreateView(Context context) {
        return new DXNativeAdaptiveLinearLayout(context);
    }

    /**
     * 纵向测量子元素，总高度超出可用高度时，从末尾开始把子元素尺寸置为0
     */
    @Override
    protected void measureVertical(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // Reset because the loop below adds to it.
        mTotalLength = 0;

        int childCount = getVirtualChildCount();

        int alternativeMaxWidth = 0;
        int maxWidth = 0;
        boolean allFillParent = true;
        boolean matchWidth = false;

        for (int i = 0; i < childCount; ++i) {
            final DXWidgetNode child = getVirtualChildAt(i);

            // visibility 2: gone
            if (child == null || child.getVisibility() == 2) {
                continue;
            }

            // Each child is measured against the whole spec with 0 space already used, not against
            // the space left, so the total can be larger than the parent.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

            int childHeight = child.getMeasuredHeight();

            // Math.max stops a child from lowering the total: height 10 with margins of -15 adds 0
            // instead of -5.
            mTotalLength = Math.max(mTotalLength, mTotalLength + childHeight + child.getMarginTop() + child.getMarginBottom());

            boolean matchWidthLocally = false;
            // -1: match parent
            if (widthMode != View.MeasureSpec.EXACTLY && child.layoutWidth == -1) {
                matchWidthLocally = true;
                matchWidth = true;
            }

            int margin = child.getMarginLeft() + child.getMarginRight();
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + margin);

            // Stays true only if every measured child has match-parent width.
            allFillParent = allFillParent && child.layoutWidth == -1;

            int alternativeWidth = child.getMeasuredWidth() + margin;
            // A match-parent child only adds its margins to the alternative width, since its own
            // width follows the parent later.
            if (matchWidthLocally) {
                alternativeWidth = margin;
            }
            alternativeMaxWidth = Math.max(alternativeMaxWidth, alternativeWidth);
        }

        mTotalLength += paddingTop + paddingBottom;

        // Padding and the minimum height stay in maxHeight, so if they alone exceed heightSize the
        // loop zeroes every child and the height still does not fit.
        int maxHeight = Math.max(mTotalLength, getSuggestedMinimumHeight());

        // The spec size is compared whatever the mode is.
        if (maxHeight > heightSize) {
            // 放不下的情况下
            for (int index = childCount - 1; index >= 0; --index) {
                DXWidgetNode child = getVirtualChildAt(index);
                if (child == null || child.getVisibility() == 2) {
                    continue;
                }

                // Example: heightSize 100, three children of 40 with no margins or padding give
                // 120; the last child is subtracted (120 - 40 = 80), set to 0×0, and the loop
                // stops. Gone children are skipped, so they subtract nothing.
                maxHeight = maxHeight - child.getMeasuredHeight() - child.getMarginTop() - child.getMarginBottom();
                // 设置为0
                child.setMeasuredDimension(0, 0);

                if (maxHeight <= heightSize) {
                    // 刚好放下即可
                    break;
                }
            }
        }

        // Without exact width and with at least one child that is not match-parent, the width
        // comes from the alternative maximum, where match-parent children add only their margins.
        int myWidth = (!allFillParent && widthMode != View.MeasureSpec.EXACTLY ? alternativeMaxWidth : maxWidth)
                + (paddingLeft + paddingRight);

        setMeasuredDimension(resolveSize(Math.max(myWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(maxHeight, heightMeasureSpec));

        // Holds the shortened height, not the raw sum of the children.
        mTotalLength = maxHeight;

        // Runs only when some child had match-parent width under a non-exact width spec.
        if (matchWidth) {
            forceUniformWidth(childCount, heightMeasureSpec);
        }
    }

    @Override
    protected void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);

        mTotalLength = 0;

        int count = getVirtualChildCount();

        int alternativeMaxHeight = 0;
        boolean matchHeight = false;
        int maxHeight = 0;
        boolean allFillParent = true;

        for (int i = 0; i < count; i++) {

            final DXWidgetNode child = getVirtualChildAt(i);

            // visibility 2: gone
            if (child == null || child.getVisibility() == 2) {
                continue;
            }

            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

            int childWidth = child.getMeasuredWidth();
            // Same guard as in the vertical pass: a child whose width plus margins is negative
            // adds 0.
            mTotalLength = Math.max(mTotalLength, mTotalLength + childWidth
                    + child.marginLeft + child.marginRight);

            boolean matchHeightLocally = false;
            // -1: match parent
            if (heightMode != View.MeasureSpec.EXACTLY && child.layoutHeight == -1) {
                matchHeightLocally = true;
                matchHeight = true;
            }

            int margin = child.marginTop + child.marginBottom;
            int childHeight = child.getMeasuredHeight() + margin;
            maxHeight = Math.max(maxHeight, childHeight);

            allFillParent = allFillParent && child.layoutHeight == -1;

            // margin is reused: it stays as the margins for a match-parent child and becomes the
            // full child height for any other child, and that value feeds alternativeMaxHeight.
            if (!matchHeightLocally) {
                margin = childHeight;
            }

            alternativeMaxHeight = Math.max(alternativeMaxHeight, margin);
        }

        mTotalLength += paddingLeft + paddingRight;

        int myWidth = Math.max(mTotalLength, getSuggestedMinimumWidth());

        // Example: widthSize 90, children of 50 and 50 give 100; the second child is subtracted
        // (100 - 50 = 50 ≤ 90) and zeroed, and the first child keeps its width.
        if (myWidth > widthSize) {
            // 放不下的情况
            for (int index = count - 1; index >= 0; --index) {
                DXWidgetNode child = getVirtualChildAt(index);
                if (child == null || child.getVisibility() == 2) {
                    continue;
                }

                myWidth = myWidth - child.getMeasuredWidth() - child.getMarginLeft() - child.getMarginRight();
                child.setMeasuredDimension(0, 0);
                if (myWidth <= widthSize) {
                    // 放得下即可
                    break;
                }
            }
        }

        // The height uses the alternative maximum unless every child is match-parent or the height
        // spec is exact. Padding is then added, with the minimum height as a floor.
        int myHeight = Math.max((!allFillParent && heightMode != View.MeasureSpec.EXACTLY ? alternativeMaxHeight : maxHeight)
                + (paddingTop + paddingBottom), getSuggestedMinimumHeight());

        setMeasuredDimension(resolveSize(myWidth, widthMeasureSpec), resolveSize(myHeight, heightMeasureSpec));

        // Holds the shortened width after any children were zeroed.
        mTotalLength = myWidth;

        if (matchHeight) {
            forceUniformHeight(count, widthMeasureSpec);
        }
    }

    /**
     * Builds a fresh node with default values, just as the node's own build method does.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            return new DXAdaptiveLinearLayoutWidgetNode();
        }
    }

}
