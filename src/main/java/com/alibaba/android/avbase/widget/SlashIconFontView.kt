/*
 * An icon font text view that can draw a diagonal slash across its glyph, either on demand through
 * showSlash and hideSlash or automatically while the view is selected if showSlashSelected is set.
 * The colour, offset and both flags come from XML attributes read once in init, where the slash
 * paint is also built. setShowSlashSelected and setSlashLengthDiff do not redraw, so their values
 * apply from the next draw.
 */
package com.alibaba.android.avbase.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import unnamed.ActivityUtils2
import unnamed.Dimens
import unnamed.R
import unnamed.ResourceUtils

open class SlashIconFontView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : IconFontTextView(context, attrs, defStyleAttr) {

    /**
     * Half the horizontal span of the slash around the centre; a 60 px wide view with 20 px here
     * gives a line from x 10 to x 50.
     */
    private var slashLengthDiff = ActivityUtils2.dp2px(context, 9.2F).toFloat()
    private var slashOffset = Dimens.DEFAULT_OFFSET
    private var slashColor = ResourceUtils.getColor(R.color.ui_common_red1_color)

    private var showSlash = false
    private var showSlashSelected = false

    private var slashPaint : Paint? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SlashIconFontView)
        showSlash = a.getBoolean(R.styleable.SlashIconFontView_show_slash, false)
        showSlashSelected = a.getBoolean(R.styleable.SlashIconFontView_show_slash_selected, false)
        slashColor = a.getColor(R.styleable.SlashIconFontView_slash_color, ResourceUtils.getColor(R.color.ui_common_red1_color))
        // Raises the slash's lower end and pulls its upper end left by this amount.
        slashOffset = a.getDimension(R.styleable.SlashIconFontView_slash_offset, Dimens.DEFAULT_OFFSET)

        a.recycle()

        // Built once here, so the colour is fixed after construction.
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = slashColor
        paint.style = Paint.Style.FILL
        paint.strokeCap = Paint.Cap.ROUND
        slashPaint = paint
    }

    fun setShowSlashSelected(showSlashSelected: Boolean) {
        this.showSlashSelected = showSlashSelected
    }

    fun showSlash() {
        showSlash = true
        invalidate()
    }

    fun hideSlash() {
        showSlash = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (showSlash || (isSelected && showSlashSelected)) {
            // 绘制斜杠：用圆角端点的粗画笔画一条线，线宽为字体大小的 1/10
            val paint = slashPaint ?: return
            paint.strokeWidth = textSize / 10.0F

            // The same value serves as both the x inset and the top y, which keeps the slash at 45
            // degrees in a square view.
            val start = width / 2.0F - slashLengthDiff

            val finalStart = start
            val finalStop = width - start

            // Runs from lower left to upper right.
            canvas?.drawLine(finalStart, height - start - slashOffset, finalStop - slashOffset, start, paint)
        }
    }

    fun setSlashLengthDiff(slashLengthDiff: Float) {
        this.slashLengthDiff = slashLengthDiff
    }
}
