package unnamed

import android.view.View

class SelectLevelViewHolder(
    private val selectLevelComponent: FeedbackRatingSelector,
    itemView: View
) : FeedbackContentViewHolder<SelectLevelItem>(itemView) {

    /**
     * The item carries no data, so each bind just refreshes the rating selector.
     */
    override fun setItemData(itemData: SelectLevelItem) {
        super.setItemData(itemData)
        selectLevelComponent.refresh()
    }
}
