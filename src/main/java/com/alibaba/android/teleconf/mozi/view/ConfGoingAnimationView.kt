/*
 * Draws three rounded vertical bars in one fill color, each bar's height set by heightRatios as a
 * fraction of the view height. Every onDraw lays the bars out on a twelve-column grid and stores
 * each bar's corner points in an ArcSegment. It then traces and fills a closed path for each bar
 * from those points. The shared path and bounds objects are reset and refilled for each bar, so
 * the bars are drawn one at a time. Changes to heightRatios or color show only on the next draw.
 */
package com.alibaba.android.teleconf.mozi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import unnamed.ConfResource

class ConfGoingAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var path = Path()
    private var paint = Paint()
    private val bounds = RectF()

    /**
     * Read on every draw: 0.5 puts a bar's top at half the view height, and values are used as
     * given without clamping. Index 0 drives the left bar, 1 the middle bar and 2 the right bar.
     */
    @JvmField
    var heightRatios: Array<Float> = arrayOf(0.5f, 0.3f, 0.7f)
    @JvmField
    var barLevels: Array<Int> = arrayOf(1, 1, 1)

    private val bars = arrayOf(ArcSegment(), ArcSegment(), ArcSegment())

    private var color = context.resources.getColor(ConfResource.color.ui_common_blue1_color)

    /**
     * Does not request a redraw, so the new color is applied by the next onDraw.
     */
    fun setColor(color: Int) {
        this.color = color
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        paint.color = color
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        // Bars are two twelfths wide with two-twelfth gaps; for width 120 the bars span 10 to 30,
        // 50 to 70 and 90 to 110.
        val left = 1.0f * width / 12.0f
        val left2 = 3.0f * width / 12.0f
        val left3 = 5.0f * width / 12.0f
        val left4 = 7.0f * width / 12.0f
        val left5 = 9.0f * width / 12.0f
        val left6 = 11.0f * width / 12.0f

        val bottom = height.toFloat()
        val top2 = (height * (1.0f - heightRatios[0]))
        val top1 = (height * (1.0f - heightRatios[1]))
        val top3 = (height * (1.0f - heightRatios[2]))

        bars[0].setPoints(left, bottom, left, top2, left2, top2, left2, bottom)
        bars[1].setPoints(left3, bottom, left3, top1, left4, top1, left4, bottom)
        bars[2].setPoints(left5, bottom, left5, top3, left6, top3, left6, bottom)

        for (bar in bars) {
            path.reset()
            // The bar width is also the diameter of the rounded caps. The path goes up the left
            // side, over a semicircle at the top, down the right side and back along a semicircle
            // at the bottom, so the whole shape, caps included, spans from top to bottom.
            val halfBarWidth = (bar.endX - bar.startX) / 2.0f
            path.moveTo(bar.startX, bar.startY - halfBarWidth)
            path.lineTo(bar.cornerX, bar.cornerY + halfBarWidth)

            bounds.set(bar.cornerX, bar.cornerY, bar.peakX, bar.cornerY + halfBarWidth * 2.0f)
            path.arcTo(bounds, 180.0f, 180.0f)
            path.lineTo(bar.endX, bar.endY - halfBarWidth)

            bounds.set(bar.startX, bar.startY - halfBarWidth * 2.0f, bar.endX, bar.endY)
            path.arcTo(bounds, 0.0f, 180.0f)

            path.close()
            canvas?.drawPath(path, paint)
        }
    }

    class ArcSegment() {
        var startX = 0f
        var startY = 0f
        var cornerX = 0f
        var cornerY = 0f
        var peakX = 0f
        private var peakY = 0f
        var endX = 0f
        var endY = 0f

        fun setPoints(sx: Float, sy: Float, cX: Float, cY: Float, pX: Float, pY: Float, eX: Float, eY: Float) {
            startX = sx
            startY = sy
            cornerX = cX
            cornerY = cY
            peakX = pX
            peakY = pY
            endX = eX
            endY = eY
        }
    }

    companion object {
        @JvmStatic
        fun offsetStep(value: Float, step: Int): Float {
            return value + step * 0.020833334f
        }
    }
}
