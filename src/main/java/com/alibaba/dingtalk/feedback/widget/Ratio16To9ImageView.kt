/*
 * ImageView whose height is always its spec width times 9/16 rounded down, so width 100 gives 56;
 * the height spec is ignored.
 */
package com.alibaba.dingtalk.feedback.widget

import android.content.Context
import android.support.v7.widget.AppCompatImageView
import android.util.AttributeSet
import kotlin.math.floor

class Ratio16To9ImageView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, floor(width * 9.0 / 16.0).toInt())
    }
}
