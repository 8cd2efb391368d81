/*
 * Draws a horizontal progress bar: a rounded background track, a rounded filled part, and a thumb
 * bitmap riding on the filled part's right end. The init block reads the styled attributes once
 * for colours, corner radius, bar height, thumb size, maximum and the thumb drawable, then
 * getBitmap scales that drawable to the thumb size. Each onDraw works out the thumb position from
 * the stored progress, so only the progress value changes at run time. setProgress stores the
 * value and schedules a redraw through postInvalidate, which may be called off the UI thread.
 */
package com.lanlerex.aimotion.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import unnamed.PluginResourceIds

class CustomProgressView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private var progressBgColor: Int = 0 //进度背景颜色
    private var progressColor: Int = 0 //进度颜色
    private var radius: Int = 0 //圆角半径
    private var progressHeight: Int = 0
    private var maxProgress = 0
    private var progress = 0.toFloat()
    private var scrollOffset = 0f //进度中小图标中心相对于left的偏移

    private var thumbHeight = 0
    private var thumbWidth = 0

    private val bgPaint = Paint()
    private val progressPaint = Paint()
    private var scaledImage: Bitmap? = null
    private var imageDrawable: BitmapDrawable? = null
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    init {

        // context!! throws when the view is built with a null context; colours default to white
        // and missing dimensions default to -1.
        val typedArray = context!!.obtainStyledAttributes(attrs, PluginResourceIds.styleable.CustomProgressView)
        //背景颜色
        progressBgColor = typedArray.getColor(PluginResourceIds.styleable.CustomProgressView_progress_bg_color, Color.WHITE)
        //进度颜色
        progressColor = typedArray.getColor(PluginResourceIds.styleable.CustomProgressView_progress_color, Color.WHITE)
        //圆角半径
        radius = typedArray.getDimensionPixelOffset(PluginResourceIds.styleable.CustomProgressView_radius, -1)
        //进度条高度
        progressHeight = typedArray.getDimensionPixelOffset(PluginResourceIds.styleable.CustomProgressView_progress_height, -1)
        //图片
        thumbHeight = typedArray.getDimensionPixelOffset(PluginResourceIds.styleable.CustomProgressView_thumb_height, -1)
        thumbWidth = typedArray.getDimensionPixelOffset(PluginResourceIds.styleable.CustomProgressView_thumb_width, -1)
        //最大进度
        maxProgress = typedArray.getDimensionPixelOffset(PluginResourceIds.styleable.CustomProgressView_max_progress, 100)
        // A missing drawable, or one that is not a BitmapDrawable, makes this cast throw during
        // construction.
        imageDrawable = typedArray.getDrawable(PluginResourceIds.styleable.CustomProgressView_img_src) as BitmapDrawable

        progressPaint.isAntiAlias = true
        bgPaint.isAntiAlias = true
        bgPaint.color = progressBgColor
        progressPaint.color = progressColor
        // Must run after thumbWidth, thumbHeight and imageDrawable are set above, because
        // getBitmap reads all three.
        getBitmap()

        typedArray.recycle()

    }

    //初始化图片
    private fun getBitmap() {

        val bmp = imageDrawable?.bitmap
        // The factors map the source to the thumb size, e.g. a 100x100 source with a 50x40 thumb
        // gives 0.5 and 0.4.
        val scaleWidth = thumbWidth.toFloat() / bmp!!.width
        val scaleHeight = thumbHeight.toFloat() / bmp.height

        val matrix = Matrix()
        matrix.postScale(scaleWidth, scaleHeight)
        scaledImage = bmp?.let {
             // The matrix produces a new bitmap at the scaled size; the true flag filters it while
             // scaling.
             Bitmap.createBitmap(it,0, 0, it.width, it.height, matrix, true)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth = w
        viewHeight = h
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each draw sets the position from the current progress, so redraws keep it in place.
        // With width 500, a 50 px thumb, max 100 and progress 10, the thumb sits at
        // 45 px.
        scrollOffset = progress / maxProgress.toFloat() * (width - scaledImage!!.width)
        // Clamp so the thumb never passes the right edge; with the numbers above that edge is 450.
        if (scrollOffset >= width - scaledImage!!.width) {
            scrollOffset = (width - scaledImage!!.width).toFloat()
        }
        // Centres the bar vertically, e.g. view height 60 and bar height 10 give 25.
        val paddingTop = (height - progressHeight) / 2 //进度条距顶部距离
        val bitmapPaddingTop = (height - scaledImage!!.height) / 2 //进度条中图片距顶部距离

        //画进度条背景
        canvas?.drawRoundRect(RectF(0f, paddingTop.toFloat(), width.toFloat(), (progressHeight + paddingTop).toFloat()), radius.toFloat(), radius.toFloat(), bgPaint)
        // The filled part ends at the thumb's right edge (offset plus thumb width), so even at
        // progress 0 it spans one thumb width.
        canvas?.drawRoundRect(RectF(0f, paddingTop.toFloat(), scrollOffset + scaledImage!!.width, (progressHeight + paddingTop).toFloat()), radius.toFloat(), radius.toFloat(), progressPaint)
        canvas?.drawBitmap(scaledImage!!, scrollOffset, bitmapPaddingTop.toFloat(), Paint())
    }

    /**
     * No range check here; onDraw only caps the thumb at the right edge.
     */
    fun setProgress(progress: Float) {
        this.progress = progress
        postInvalidate()
    }
}
