/*
 * Chooses the list-row layout for each portal item type and inflates it, leaving binding to
 * BasePortalAdapter. Types are matched against FlashMinutesViewHolderType ordinals. Upload and
 * finished offline records share the offline row. The recording, live, live converting, live
 * convert failed and meeting types each get their own row. Any other value falls back to the
 * offline row.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.dingtalk.flashminutes.list.local.viewholder.FlashMinutesViewHolderType

class PortalListAdapter : BasePortalAdapter() {

    override fun createItemView(viewType: Int, parent: ViewGroup): View {
        val layoutId = when {
            viewType == FlashMinutesViewHolderType.UPLOAD.ordinal ||
                    viewType == FlashMinutesViewHolderType.OFFLINE_RECORD_END.ordinal ->
                AppResources.LayoutIds.flash_minutes_potral_list_offline_item_layout

            viewType == FlashMinutesViewHolderType.OFFLINE_RECORDING.ordinal ->
                AppResources.LayoutIds.flash_minutes_potral_list_offline_record_status_item_layout

            viewType == FlashMinutesViewHolderType.LIVE.ordinal ->
                AppResources.LayoutIds.flash_minutes_potral_list_live_item_layout

            viewType == FlashMinutesViewHolderType.LIVE_CONVERTING.ordinal ->
                AppResources.LayoutIds.flash_minutes_potral_list_live_converting_item_layout

            viewType == FlashMinutesViewHolderType.LIVE_CONVERT_FAILED.ordinal ->
                AppResources.LayoutIds.flash_minutes_potral_list_live_convert_fail_item_layout

            viewType == FlashMinutesViewHolderType.MEETING.ordinal ->
                AppResources.LayoutIds.flash_minutes_potral_list_meeting_item_layout

            else -> AppResources.LayoutIds.flash_minutes_potral_list_offline_item_layout
        }
        // The layout is inflated with the context from ResourceUtils rather than the parent's.
        // Passing false for attachToRoot leaves adding the row to the caller.
        return LayoutInflater.from(ResourceUtils.getContext()).inflate(layoutId, parent, false)
    }

    companion object
}
