/*
 * Binds a SelectLevelItem by refreshing the supplied rating selector, because the item carries no
 * data.
 */
package unnamed

import android.view.View

class SelectLevelViewHolder(
    private val selectLevelComponent: FeedbackRatingSelector,
    itemView: View
) : FeedbackContentViewHolder<SelectLevelItem>(itemView) {

    override fun bind(itemData: SelectLevelItem) {
        super.bind(itemData)
        selectLevelComponent.refresh()
    }
}
