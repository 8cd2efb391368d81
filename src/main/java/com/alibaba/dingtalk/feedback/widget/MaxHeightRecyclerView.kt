/*
 * RecyclerView whose measured height is capped at maxHeight plus maxHeightDelta; setting either
 * property triggers a new layout pass.
 */
package com.alibaba.dingtalk.feedback.widget

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet

/*
 * 设置了最大高度的RecyclerView
 */
class MaxHeightRecyclerView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    var maxHeight = 0
        set(value) {
            field = value
            requestLayout()
        }
    var maxHeightDelta = 0
        set(value) {
            field = value
            requestLayout()
        }

    public override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        var height = maxHeight + maxHeightDelta
        // Example: maxHeight 400 and delta -50 give AT_MOST 350, replacing the parent's height
        // spec; a sum of 0 or less, as with both defaults, leaves the spec untouched.
        val finalHeightSpec = if (height > 0) {
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
        } else {
            heightSpec
        }
        super.onMeasure(widthSpec, finalHeightSpec)
    }
}
