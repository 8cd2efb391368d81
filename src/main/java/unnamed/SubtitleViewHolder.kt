/*
 * Binds a SubtitleItem by putting its subtitle on the item view, which must be a TextView.
 */
package unnamed

import android.view.View
import android.widget.TextView

class SubtitleViewHolder(itemView: View) : FeedbackContentViewHolder<SubtitleItem>(itemView) {

    private val subtitleView = itemView as TextView

    override fun bind(itemData: SubtitleItem) {
        super.bind(itemData)
        subtitleView.text = itemData.subtitle
    }
}
