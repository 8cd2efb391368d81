/*
 * Icon-font text view that can draw a diagonal slash across its glyph, as for a crossed-out icon.
 * The slash is drawn after the text whenever showSlash is on, which XML or show and hide can set.
 * It is also drawn when the view is selected and showSlashSelected is on. Its color and offset
 * come from XML attributes, its stroke width follows the text size, and slashLengthDiff sets how
 * far it reaches from the center.
 */
package com.alibaba.android.teleconf.mozi.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView

import unnamed.ConfResource
import unnamed.DensityUtils
import unnamed.Dimens
import unnamed.ResourceUtils

open class SlashIconFontView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : IconFontTextView(context, attrs, defStyleAttr) {

    private var slashLengthDiff = DensityUtils.dp2px(context, 9.2f).toFloat()
    private var slashOffset = Dimens.DEFAULT_OFFSET
    private var showSlash: Boolean = false
    private var showSlashSelected: Boolean = false
    private var slashPaint: Paint? = null
    private var slashColor = ResourceUtils.getColor(ConfResource.color.ui_common_red1_color)

    init {
        val array = context.obtainStyledAttributes(attrs, ConfResource.styleable.SlashIconFontView)
        showSlash = array.getBoolean(ConfResource.styleable.SlashIconFontView_show_slash, false)
        showSlashSelected = array.getBoolean(ConfResource.styleable.SlashIconFontView_show_slash_selected, false)
        slashColor = array.getColor(ConfResource.styleable.SlashIconFontView_slash_color, slashColor)
        slashOffset = array.getDimension(ConfResource.styleable.SlashIconFontView_slash_offset, slashOffset)
        array.recycle()
        slashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = slashColor
            style = Paint.Style.FILL
            strokeCap = Paint.Cap.ROUND
        }
    }

    /**
     * Takes effect on the next draw; unlike show and hide, it does not invalidate.
     */
    fun setShowSlashSelected(show: Boolean) {
        showSlashSelected = show
    }

    fun show() {
        showSlash = true
        invalidate()
    }

    fun hide() {
        showSlash = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (showSlash || (isSelected && showSlashSelected)) {
            slashPaint?.apply {
                strokeWidth = this@SlashIconFontView.textSize / 10f
                // This value is the inset from each edge. With width 100, height 100,
                // slashLengthDiff 20 and offset 0 it is 30, so the line runs from (30, 70) to (70,
                // 30), bottom-left to top-right. A nonzero offset raises the start and pulls the
                // end left.
                val halfWidth = width / 2f - slashLengthDiff
                canvas?.drawLine(halfWidth , height-halfWidth - slashOffset, width-halfWidth - slashOffset, halfWidth,this)
            }
        }
    }

    fun setSlashLengthDiff(value: Float) {
        slashLengthDiff = value
    }
}
