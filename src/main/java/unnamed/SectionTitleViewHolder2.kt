/*
 * Binds a SectionTitleItem by putting its title on the item view, which must be a TextView.
 */
package unnamed

import android.view.View
import android.widget.TextView

class SectionTitleViewHolder2(itemView: View) : FeedbackContentViewHolder<SectionTitleItem>(itemView) {

    private val titleView = itemView as TextView

    override fun bind(itemData: SectionTitleItem) {
        super.bind(itemData)
        titleView.text = itemData.sectionTitle
    }
}
