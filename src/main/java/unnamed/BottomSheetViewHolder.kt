/*
 * Binds one bottom-sheet item builder onto a row made of a content text, an optional footnote and
 * a red dot. These views are looked up once when the holder is built, and any of them may be null.
 * bindData sets clickability from the enabled flag, shows or hides the footnote and the dot, and
 * applies the optional style's colors and sizes. hideRedDot lets the adapter hide the dot after a
 * tap without binding the row again.
 */
package unnamed

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.teleconf.mozi.v3.dialog.TeleConfBottomSheetItemBuilder

class BottomSheetViewHolder(itemView: View?) :
    BaseListAdapter.BaseViewHolder<TeleConfBottomSheetItemBuilder>(itemView) {

    private val contentView = itemView?.findViewById<TextView>(ConfigKeys.id.conf_bottom_sheet_item_content)
    private val footnoteView = itemView?.findViewById<TextView>(ConfigKeys.id.conf_bottom_sheet_item_footnote)
    private val redDotView = itemView?.findViewById<ImageView>(ConfigKeys.id.conf_bottom_sheet_item_reddot)

    override fun bindData(data: TeleConfBottomSheetItemBuilder?) {
        val builder = data ?: return
        // A disabled row is made non-clickable, which matches the adapter ignoring taps on
        // disabled items.
        itemView.setClickable(builder.isEnabled())
        contentView?.setText(builder.getContent())
        if (builder.hasFootnote()) {
            footnoteView?.visibility = View.VISIBLE
            footnoteView?.setText(builder.getFootnote())
        } else {
            footnoteView?.visibility = View.GONE
        }

        if (builder.redDotHidden) {
            redDotView?.visibility = View.GONE
        } else {
            redDotView?.visibility = View.VISIBLE
        }
        // With no style, or with no context, the text colors and sizes are left as they are rather
        // than reset.
        val style = builder.getStyle()
        if (style != null) {
            val theContext: Context? = itemView?.context
            if (theContext != null) {
                val resources = theContext.resources
                contentView?.setTextColor(resources.getColor(style.getContentTextColorRes()))
                // getDimensionPixelSize already returns whole pixels, so the size is set in px to
                // avoid scaling it by density a second time.
                contentView?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(style.getContentTextSizeRes()).toFloat()
                )
                footnoteView?.setTextColor(resources.getColor(style.getFootnoteTextColorRes()))
                footnoteView?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(style.getFootnoteTextSizeRes()).toFloat()
                )
            }
        }
    }

    /**
     * This only changes visibility. A later bindData call shows the dot again if the builder's
     * redDotHidden is still false.
     */
    fun hideRedDot() {
        if (redDotView != null && redDotView.visibility == View.VISIBLE) {
            redDotView.visibility = View.GONE
        }
    }
}
