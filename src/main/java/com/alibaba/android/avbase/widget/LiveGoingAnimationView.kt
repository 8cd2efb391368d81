/*
 * Draws three vertical bars with semicircular ends, each rising from the bottom of the view to a
 * height set by levelRatios. onDraw recomputes all bar corners from the current width and height
 * on every pass, then traces each bar as one closed path and fills it. The colour comes from a
 * resource unless setColor replaces it, which takes effect at the next draw.
 */
package com.alibaba.android.avbase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import unnamed.R

class LiveGoingAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Fraction of the view height reached by bar i; with height 100 and ratio 0.3 that bar's top
     * edge lies at y 70.
     */
    var levelRatios = arrayOf(0.5F, 0.3F, 0.7F)
    var levelAlphas = arrayOf(1, 1, 1)

    private val paint = Paint()
    private val bounds = RectF()
    private var path = Path()
    /**
     * Reused on every draw so onDraw allocates no new bars.
     */
    private var bars = arrayOf(Bar(),
            Bar(),
            Bar())

    private var color = context.resources.getColor(R.color.ui_common_blue1_color)

    fun setColor(color: Int) {
        this.color = color
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.apply {
            color = this@LiveGoingAnimationView.color
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        // Bars sit on a 12-column grid: columns 1-3, 5-7 and 9-11
        val x0 = width * 1.0F / 12
        val x1 = width * 3.0F / 12
        val x2 = width * 5.0F / 12
        val x3 = width * 7.0F / 12
        val x4 = width * 9.0F / 12
        val x5 = width * 11.0F / 12
        // Screen y grows downward, so y0 is the bottom edge shared by all bars, and 1 minus a
        // ratio gives each top edge.
        val y0 = height.toFloat()
        val y1 = height * (1 - levelRatios[0])
        val y2 = height * (1 - levelRatios[1])
        val y3 = height * (1 - levelRatios[2])
        // Corners go bottom-left, top-left, top-right, bottom-right, which the path code below
        // reads as x0/y0 through x3/y3.
        bars[0].setPoints(x0, y0, x0, y1, x1, y1, x1, y0)
        bars[1].setPoints(x2, y0, x2, y2, x3, y2, x3, y0)
        bars[2].setPoints(x4, y0, x4, y3, x5, y3, x5, y0)

        bars.forEach { bar ->
            path.reset()
            // Half the bar width; a 120 px wide view gives bars 20 px wide and a radius of 10.
            val radius = (bar.x3 - bar.x0) / 2
            path.moveTo(bar.x0, bar.y0 - radius)
            path.lineTo(bar.x1, bar.y1 + radius)
            bounds.set(bar.x1, bar.y1, bar.x2, bar.y1 + 2 * radius)
            // Starting at 180 degrees and sweeping 180 passes through 270, the top in screen
            // coordinates, giving the upper rounded cap.
            path.arcTo(bounds, 180F, 180F)
            path.lineTo(bar.x3, bar.y3 - radius)
            bounds.set(bar.x0, bar.y0 - 2 * radius,bar.x3, bar.y3)
            // Sweeping from 0 through 90 traces the lower half of the circle, giving the bottom
            // cap before the path closes.
            path.arcTo(bounds, 0F, 180F)
            path.close()
            canvas?.drawPath(path, paint)
        }
    }

    /**
     * Holds one bar's four corners; y2 is stored but not read by the drawing code.
     */
    class Bar (var x0: Float = 0F,
               var y0: Float = 0F,
               var x1: Float = 0F,
               var y1: Float = 0F,
               var x2: Float = 0F,
               private var y2: Float = 0F,
               var x3: Float = 0F,
               var y3: Float = 0F) {

        fun setPoints (x0: Float, y0: Float, x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) {
            this.x0 = x0;
            this.y0 = y0;
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
            this.x3 = x3;
            this.y3 = y3;
        }
    }

    companion object {
        @JvmStatic
        fun offsetForIndex(baseOffset: Float, index: Int) = baseOffset + index * 0.020833334F

    }
}
