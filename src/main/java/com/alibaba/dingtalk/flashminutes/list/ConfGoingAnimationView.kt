/*
 * Fills three vertical capsule-shaped bars in one color. Each draw places the bars by twelfths of
 * the width, sets their tops from fixed height fractions, stores the corners in a Pillar, then
 * traces and fills each outline. One Path, Paint and RectF are reused for every draw.
 */
package com.alibaba.dingtalk.flashminutes.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import unnamed.AppResources11

class ConfGoingAnimationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {

    private var path = Path()
    private var paint = Paint()
    private val bounds = RectF()

    /**
     * Share of the view height that each bar fills, from left to right.
     */
    private var heights = arrayOf(0.5f ,0.3f ,0.7f)
    private var pillarStates = arrayOf(1, 1, 1)

    private var pillars = arrayOf(Pillar(), Pillar(), Pillar())

    /**
     * Read on every draw, so a new value shows at the next onDraw.
     */
    var color: Int = context.resources.getColor(AppResources11.Color2.ui_common_blue1_color)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = color
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true

        // Each bar is two twelfths wide, with gaps of one, two, two and one twelfths: a width of
        // 120 gives bars at 10–30, 50–70 and 90–110.
        val firstPillarLeft = 1f * width / 12
        val firstPillarRight = firstPillarLeft + 2f * width / 12

        val secondPillarLeft = 5f * width / 12
        val secondPillarRight = secondPillarLeft + 2f * width / 12

        val thirdPillarLeft = 9f * width / 12
        val thirdPillarRight = thirdPillarLeft + 2f * width / 12

        val bottom = height.toFloat()
        // Tops count down from the top edge: a height of 100 with a fraction of 0.3 gives a top at
        // 70.
        val topFirstPillar = height * (1 - heights[0])
        val topSecondPillar = height * (1 - heights[1])
        val topThirdPillar = height * (1 - heights[2])

        pillars[0].setPoints(firstPillarLeft, bottom, firstPillarLeft, topFirstPillar, firstPillarRight, topFirstPillar, firstPillarRight, bottom)
        pillars[1].setPoints(secondPillarLeft, bottom, secondPillarLeft, topSecondPillar, secondPillarRight, topSecondPillar, secondPillarRight, bottom)
        pillars[2].setPoints(thirdPillarLeft, bottom, thirdPillarLeft, topThirdPillar, thirdPillarRight, topThirdPillar, thirdPillarRight, bottom)

        for (pillar in pillars) {
            // Cleared for each bar so each fill covers only the current outline.
            path.reset()
            // Half the bar width is the end-cap radius. For bar one at width 120 and height 100,
            // the radius is 10. The path goes up from (10,90) to (10,60), follows the top
            // semicircle in box 10,50–30,70 to (30,60), runs down to (30,90), then follows the
            // bottom semicircle in box 10,80–30,100 back to (10,90).
            val radis = (pillar.endX - pillar.startX) / 2

            path.moveTo(pillar.startX, pillar.startY - radis)
            path.lineTo(pillar.leftX, pillar.leftY + radis)

            bounds.set(pillar.leftX, pillar.leftY, pillar.rightX, pillar.leftY + 2 * radis)
            path.arcTo(bounds, 180f, 180f)
            path.lineTo(pillar.endX, pillar.endY - radis)

            bounds.set(pillar.startX, pillar.startY - 2 * radis, pillar.endX, pillar.endY)
            path.arcTo(bounds, 0f, 180f)
            path.close()

            canvas?.drawPath(path, paint)
        }
    }

    /**
     * Corners of one bar: start is bottom-left, left is top-left, rightX with midY is top-right,
     * and end is bottom-right.
     */
    class Pillar {

        var startX: Float = 0f
        var startY: Float = 0f

        var leftX: Float = 0f
        var leftY: Float = 0f

        var rightX: Float = 0f
        var midY: Float = 0f

        var endX: Float = 0f
        var endY: Float = 0f

        fun setPoints(startX: Float, startY: Float, leftX: Float, leftY: Float,
                      rightX: Float, midY: Float, endX: Float, endY: Float) {
            this.startX = startX
            this.startY = startY

            this.leftX = leftX
            this.leftY = leftY

            this.rightX = rightX
            this.midY = midY

            this.endX = endX
            this.endY = endY
        }
    }
}
