/*
 * Flow layout that places children left to right and wraps to a new row when the next child would
 * pass the inner width, with Dimens.tagSpacing between children and between rows. onMeasure runs
 * the wrapping pass to find the widest row and the summed row heights, and onLayout repeats the
 * same fit test to position each child, so the two must stay in step. Each row is as tall as its
 * tallest child. A view list for reuse is emptied on detach, and the two nested interfaces
 * describe creating a tag view and binding one by index.
 */
package com.alibaba.dingtalk.feedback.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max
import kotlin.math.min
import unnamed.Dimens

class CachedTagLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ViewGroup(context, attrs, defStyle) {
    companion object {
        private val horizontalSpacing = Dimens.tagSpacing
        private val verticalSpacing = Dimens.tagSpacing
    }

    /**
     * Reuse list of tag views, created on first access and emptied in onDetachedFromWindow.
     */
    val mTagViewPool by lazy {
        mutableListOf<View>()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        mTagViewPool.clear()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Row width available to children, with horizontal padding removed; every fit test
        // compares against this.
        val width = View.MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight

        val cnt = childCount
        var height = 0
        var childMaxHeight = 0
        var childMaxWidth = 0
        var childWidth = 0
        var curChildSumWidth = 0
        // 当前行不含末尾间距的宽度
        var curRowWidth = 0

        for (i in 0 until cnt) {
            val childView = getChildAt(i)
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)

            // 当前view宽高
            val childHeight = childView.measuredHeight
            childWidth = childView.measuredWidth

            // Example with width 100, spacing 8 and child widths 40, 40, 30: the first row takes
            // 40 (sum 48) and 40 (48+40=88 fits, row width 88, sum 96); 96+30=126 exceeds 100, so
            // 30 starts row two and childMaxWidth becomes 88.
            if (curChildSumWidth + childWidth <= width) {
                curChildSumWidth += childWidth
                curRowWidth = curChildSumWidth
                // The running sum keeps the trailing gap for the next fit test, while curRowWidth
                // excludes it, so the reported width never counts a gap after a row's last child.
                curChildSumWidth += horizontalSpacing

                childMaxHeight = max(childMaxHeight, childHeight)
            } else { // 换行
                // Closing a row adds its tallest child plus the row gap; a child wider than the
                // whole row still ends up on a row of its own.
                height += childMaxHeight + verticalSpacing
                childMaxWidth = max(childMaxWidth, curRowWidth)

                curChildSumWidth = childWidth
                curRowWidth = curChildSumWidth
                curChildSumWidth += horizontalSpacing

                childMaxHeight = childHeight
            }
        }

        // The last row is closed here, without a trailing row gap.
        height += childMaxHeight
        childMaxWidth = max(childMaxWidth, curRowWidth)

        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        // EXACTLY keeps the given size, AT_MOST takes content width plus padding capped by the
        // spec, UNSPECIFIED takes it uncapped; in every mode the result is then raised to
        // suggestedMinimumWidth.
        if (widthMode != View.MeasureSpec.EXACTLY) {
            widthSize = childMaxWidth + paddingLeft + paddingRight
            widthSize = if (widthMode == View.MeasureSpec.AT_MOST) {
                min(widthSize, View.MeasureSpec.getSize(widthMeasureSpec))
            } else {
                widthSize
            }
        }
        widthSize = max(widthSize, suggestedMinimumWidth)

        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        // Height follows the same mode rules as width.
        if (heightMode != View.MeasureSpec.EXACTLY) {
            heightSize = height + paddingTop + paddingBottom
            heightSize = if (heightMode == View.MeasureSpec.AT_MOST) {
                min(heightSize, View.MeasureSpec.getSize(heightMeasureSpec))
            } else {
                heightSize
            }
        }
        heightSize = max(heightSize, suggestedMinimumHeight)

        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - paddingRight - (l + paddingLeft)

        val cnt = childCount

        var curChildSumWidth = paddingLeft
        var curChildSumHeight = paddingTop
        var childWidth: Int
        var childHeight: Int
        var childMaxHeight = 0

        for (i in 0 until cnt) {
            val child = getChildAt(i)
            childWidth = child.measuredWidth

            // Same fit test as onMeasure, shifted by paddingLeft because the running x starts
            // there.
            if (curChildSumWidth + childWidth <= width + paddingLeft) {
                childWidth = child.measuredWidth
                childHeight = child.measuredHeight

                child.layout(
                        curChildSumWidth, curChildSumHeight,
                        curChildSumWidth + childWidth, curChildSumHeight + childHeight
                )
                curChildSumWidth += childWidth + horizontalSpacing
                childMaxHeight = max(childMaxHeight, childHeight)
            } else {
                // Wrap: the next row begins below the tallest child of the previous row plus the
                // row gap.
                curChildSumHeight += childMaxHeight + verticalSpacing
                curChildSumWidth = paddingLeft
                childWidth = child.measuredWidth
                childHeight = child.measuredHeight

                child.layout(
                        curChildSumWidth, curChildSumHeight,
                        curChildSumWidth + childWidth, curChildSumHeight + childHeight
                )
                curChildSumWidth += childWidth + horizontalSpacing
                childMaxHeight = childHeight
            }
        }
    }

    interface IViewFactory {
        fun createView(): View
    }

    interface IViewBinder {
        fun bindView(index: Int, view: View)
    }
}
