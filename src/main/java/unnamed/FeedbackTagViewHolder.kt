/*
 * Binds a toggleable feedback tag to a text view. bind sets the text and picks margins from three
 * item flags. It then wires a click that flips the tag's selected flag and restyles the view at
 * once. The selection is kept on the tag object itself, so rebinding shows it again through
 * applyTagStyle.
 */
package unnamed

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

internal class FeedbackTagViewHolder(itemView: View) : FeedbackContentViewHolder<InputContentItem2>(itemView) {

    private val contentView: TextView = itemView.findViewById(R.id.txt_feedback_content);

    override fun bind(itemData: InputContentItem2) {
        super.bind(itemData);
        contentView.text = itemData.tag.text;
        // If the view has no layout params yet, fresh full-width, wrap-height margin params are
        // used so the margins below can still be set.
        val layoutParams = contentView.layoutParams as ViewGroup.MarginLayoutParams?
                ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each margin is either the shared Dimens value or zero: required drops the left margin,
        // supportMultiSelect drops the right margin, and hasEmptyTips drops the top margin.
        if (!itemData.required) {
            layoutParams.leftMargin = Dimens.horizontalMargin;
        } else {
            layoutParams.leftMargin = 0;
        }
        if (!itemData.supportMultiSelect) {
            layoutParams.rightMargin = Dimens.horizontalMargin;
        } else {
            layoutParams.rightMargin = 0;
        }
        if (!itemData.hasEmptyTips) {
            layoutParams.topMargin = Dimens.topMargin;
        } else {
            layoutParams.topMargin = 0;
        }
        contentView.layoutParams = layoutParams;
        applyTagStyle(contentView, itemData.tag);
        // Setting a listener replaces the one from any earlier bind, so a reused holder toggles
        // only the tag it currently shows.
        contentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                itemData.tag.selected = !itemData.tag.selected;
                applyTagStyle(contentView, itemData.tag);
            }
        })
    }

    companion object {

        /**
         * Styles from tag.selected alone, swapping the background, the text colour and bold versus
         * normal weight; it is shared so other code can style the same way.
         */
        fun applyTagStyle(tagTextView: TextView, tag: FeedbackDataV2.SelectableText) {
            if (tag.selected) {
                tagTextView.setBackgroundResource(R.drawable.feedback_bg_shape_tele_feedback_item_select);
                tagTextView.setTextColor(tagTextView.context.resources.getColor(R.color.ui_theme_primary1_color));
                tagTextView.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tagTextView.setBackgroundResource(R.drawable.feedback_bg_shape_tele_feedback_item_unselect);
                tagTextView.setTextColor(tagTextView.context.resources.getColor(R.color.ui_common_level1_base_color));
                tagTextView.setTypeface(Typeface.DEFAULT);
            }
        }
    }
}
