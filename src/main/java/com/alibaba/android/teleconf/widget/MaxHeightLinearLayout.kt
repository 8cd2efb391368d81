/*
 * LinearLayout whose height can be capped: a positive maxHeight replaces the parent's height spec
 * with AT_MOST maxHeight.
 */
package com.alibaba.android.teleconf.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class MaxHeightLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0): LinearLayout(context, attrs, defStyle) {
   /**
    * 大于0时限制最大高度
    */
   private var maxHeight = 0

   fun setMaxHeight(height: Int) {
       maxHeight = height
       requestLayout()
   }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's spec is not consulted when capping: with maxHeight 300, a parent asking
        // EXACTLY 500 gets a view of at most 300. A maxHeight of zero or less leaves measurement
        // untouched.
        val maxHeightSpec = if(maxHeight <= 0) {
            heightMeasureSpec
        }else{
            View.MeasureSpec.makeMeasureSpec(maxHeight,View.MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, maxHeightSpec)
    }
}
