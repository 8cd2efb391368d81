/*
 * Shows a title in one of two text views and hides the other one. NPS titles go in the full-width
 * view, and all other titles go in the centred view.
 */
package unnamed

import android.view.View
import android.widget.TextView

internal class FeedbackTitleViewHolder(itemView: View) : FeedbackContentViewHolder<FeedbackTitleItem>(itemView) {
    private val fullTitleView: TextView = itemView.findViewById(R.id.txt_title_full);
    private val centerTitleView: TextView = itemView.findViewById(R.id.txt_title_center);

    override fun bind(itemData: FeedbackTitleItem) {
        super.bind(itemData);
        val textView: TextView;
        val desTextView: TextView;
        if (itemData.isNpsStyle) {
            textView = fullTitleView;
            desTextView = centerTitleView;
        } else {
            textView = centerTitleView;
            desTextView = fullTitleView;
        }
        // Both views get a visibility set on every bind, so a recycled holder never shows a stale
        // title.
        textView.text = itemData.titleString;
        textView.visibility = View.VISIBLE;
        desTextView.visibility = View.GONE;
    }
}
