/*
 * Maps each view type to a card layout for the portal grid and sizes the card image from the
 * screen width. createItemView picks a layout by comparing the type with
 * FlashMinutesViewHolderType ordinals. Upload and finished offline records share one layout, and
 * any unknown type also falls back to it. bindItem lets the base adapter bind first, then resizes
 * the image of SummaryViewHolder items only.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.dingtalk.flashminutes.base.AbstractBaseRecyclerViewAdapter
import com.alibaba.dingtalk.flashminutes.list.local.viewholder.FlashMinutesViewHolderType

class PortalCardAdapter : BasePortalAdapter() {

    override fun createItemView(viewType: Int, parent: ViewGroup): View {
        val layoutId = when {
            viewType == FlashMinutesViewHolderType.UPLOAD.ordinal ||
                    viewType == FlashMinutesViewHolderType.OFFLINE_RECORD_END.ordinal -> {
                AppResources.LayoutIds.flash_minutes_potral_card_offline_item_layout
            }

            viewType == FlashMinutesViewHolderType.OFFLINE_RECORDING.ordinal -> {
                AppResources.LayoutIds.flash_minutes_potral_card_offline_record_status_item_layout
            }

            viewType == FlashMinutesViewHolderType.LIVE.ordinal -> {
                AppResources.LayoutIds.flash_minutes_potral_card_live_item_layout
            }

            viewType == FlashMinutesViewHolderType.LIVE_CONVERTING.ordinal -> {
                AppResources.LayoutIds.flash_minutes_potral_card_live_converting_item_layout
            }

            viewType == FlashMinutesViewHolderType.LIVE_CONVERT_FAILED.ordinal -> {
                AppResources.LayoutIds.flash_minutes_potral_card_live_convert_failed_item_layout
            }
            viewType == FlashMinutesViewHolderType.MEETING.ordinal -> {
                AppResources.LayoutIds.flash_minutes_potral_card_meeting_item_layout
            }
            else -> {
                AppResources.LayoutIds.flash_minutes_potral_card_offline_item_layout
            }
        }
        return LayoutInflater.from(ResourceUtils.getContext()).inflate(layoutId, parent, false)
    }


    override fun bindItem(holder: AbstractBaseRecyclerViewAdapter.ItemViewHolder<*>?, position: Int) {
        super.bindItem(holder, position)
        // Other holder types keep the image size set by their layout.
        if (holder !is SummaryViewHolder) {
            return
        }
        // Two cards per row with three 16dp gaps, kept at a 163:92 ratio
        val itemWidth = (DisplayUtils.getScreenWidth(context) - 3 * DisplayUtils.dp2px(context, 16.0F)) / 2
        // This is integer math. On a 1080 px screen where 16 dp is 48 px, the width is (1080 -
        // 144) / 2 = 468, and the height is 468 * 92 / 163 = 264 after truncation.
        val itemHeight = itemWidth * 92 / 163
        // Layout params are edited in place. If the image has none yet, the safe calls skip the
        // resize.
        holder.avatarImage?.layoutParams?.width = itemWidth
        holder.avatarImage?.layoutParams?.height = itemHeight
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as AbstractBaseRecyclerViewAdapter.ItemViewHolder<*>, position)
    }

    companion object
}
