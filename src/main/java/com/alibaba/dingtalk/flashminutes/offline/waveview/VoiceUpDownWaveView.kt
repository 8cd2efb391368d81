package com.alibaba.dingtalk.flashminutes.offline.waveview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import unnamed.WaveNodeConfig

/**
 * A voice wave of bars side by side, each growing and shrinking about the middle as its node's
 * animator runs back and forth.
 */
class VoiceUpDownWaveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    val waveNodeList: MutableList<WaveNodeConfig> = ArrayList()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var lineWidth = 0f
    private var lineSpace = 0f
    private var maxHeight = 0f
    private var duration = 0L

    val isAnimating: Boolean
        get() = waveNodeList.any { it.animator.isRunning && !it.animator.isPaused }

    fun setLineWidth(width: Float) {
        lineWidth = width
    }

    fun setLineSpace(space: Float) {
        lineSpace = space
    }

    fun setMaxHeight(height: Float) {
        maxHeight = height
    }

    fun setDuration(duration: Long) {
        this.duration = duration
    }

    fun addWaveNode(node: WaveNodeConfig) {
        waveNodeList.add(node)
        node.animator.addUpdateListener { invalidate() }
        invalidate()
    }

    fun startAnim() {
        for (node in waveNodeList) {
            val animator = node.animator
            if (animator.isPaused) {
                animator.resume()
                continue
            }
            animator.duration = duration
            animator.startDelay = node.delay.toLong()
            animator.repeatCount = ValueAnimator.INFINITE
            animator.repeatMode = ValueAnimator.REVERSE
            animator.start()
        }
    }

    fun pauseAnim() {
        waveNodeList.forEach { it.animator.pause() }
    }

    fun stopAnim() {
        waveNodeList.forEach { it.animator.cancel() }
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val count = waveNodeList.size
        val width = (count * lineWidth + Math.max(0, count - 1) * lineSpace).toInt()
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(maxHeight.toInt(), heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        val middle = height / 2f
        var left = 0f
        for (node in waveNodeList) {
            val fraction = (node.animator.animatedValue as? Float) ?: 1f
            val half = maxHeight * node.heightPercent / 100f * fraction / 2f
            paint.color = node.color
            canvas.drawRoundRect(left, middle - half, left + lineWidth, middle + half, lineWidth / 2f, lineWidth / 2f, paint)
            left += lineWidth + lineSpace
        }
    }
}
