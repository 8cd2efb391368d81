/*
 * Shows flash task details in a RecyclerView using two layouts. Items whose status text is "1" or
 * "0" get the recording layout, and all others get the common layout. getItemViewType picks the
 * type, and createCustomViewHolder inflates that layout and finds each child view once into an
 * AvatarViewHolder. bindItem then fills in the title, keywords, summary, avatar, date and
 * duration. The params field, set from outside, decides whether finished items show the more-menu
 * icon, while recording items hide it and get a pulse animation.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.dingtalk.flashminutes.base.AbstractBaseRecyclerViewAdapter
import com.alibaba.dingtalk.flashminutes.idl.model.FlashTaskDetailV2
import com.alibaba.dingtalk.flashminutes.list.local.FlashMinutesListParams
import com.alibaba.dingtalk.flashminutes.list.local.viewholder.FlashMinutesViewHolderType
import com.alibaba.doraemon.performance.DDStringBuilderProxy

class FlashMinutesListAdapter2 : AbstractBaseRecyclerViewAdapter<FlashTaskDetailV2>() {

    /**
     * Read only in bindItem. While it is null, a finished item's more-menu icon keeps whatever
     * visibility the recycled view already had.
     */
    var params: FlashMinutesListParams? = null


    override fun onCreateItemViewHolder(itemView: ViewGroup, viewType: Int): AbstractBaseRecyclerViewAdapter.ItemViewHolder<*> {
        return createCustomViewHolder(itemView, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as AbstractBaseRecyclerViewAdapter.ItemViewHolder<*>, position)
    }

    /**
     * Both creation paths share createCustomViewHolder, so the base adapter's hook and
     * RecyclerView's own callback build the same holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createCustomViewHolder(parent, viewType)
    }

    override fun getItemViewType(position: Int): Int {
        val items = items
        // An empty list or an out-of-range position falls back to the finished-record type instead
        // of throwing.
        return if (items == null || items.isEmpty() || items.size <= position) {
            FlashMinutesViewHolderType.OFFLINE_RECORD_END.ordinal
        } else {
            val item = items[position] as FlashTaskDetailV2?
            // Status "1" or "0" is shown as a recording item
            if (item?.status.toString() == "1" || item?.status.toString() == "0") {
                FlashMinutesViewHolderType.OFFLINE_RECORDING.ordinal
            } else {
                FlashMinutesViewHolderType.OFFLINE_RECORD_END.ordinal
            }
        }
    }

    private fun createCustomViewHolder(itemView: ViewGroup, viewType: Int): AbstractBaseRecyclerViewAdapter.ItemViewHolder<*> {
        val root = if (viewType == FlashMinutesViewHolderType.OFFLINE_RECORDING.ordinal) {
            LayoutInflater.from(ResourceUtils.getContext()).inflate(AppResources.LayoutIds.offline_flash_minutes_recording_item_layout, itemView, false)
        } else {
            LayoutInflater.from(ResourceUtils.getContext()).inflate(AppResources.LayoutIds.offline_flash_minutes_common_item_layout, itemView, false)
        }
        // One holder class serves both layouts. Each child view is looked up once here, so binding
        // never searches the view tree.
        val viewHolder = AvatarViewHolder(root, this)
        viewHolder.titleText = viewHolder.itemView?.findViewById(AppResources.IdRes.flash_minutes_title)
        viewHolder.timeText = viewHolder.itemView?.findViewById(AppResources.IdRes.flash_minutes_summary)
        viewHolder.avatarView = viewHolder.itemView?.findViewById(AppResources.IdRes.iv_avatar)
        viewHolder.nameText = viewHolder.itemView?.findViewById(AppResources.IdRes.tv_avatar_name)
        viewHolder.dateText = viewHolder.itemView?.findViewById(AppResources.IdRes.tv_create_time)
        viewHolder.iconView = viewHolder.itemView?.findViewById(AppResources.IdRes.more_menu)
        viewHolder.keywordsLayout = viewHolder.itemView?.findViewById(AppResources.IdRes.keywords_list_layout)
        viewHolder.contentText = viewHolder.itemView?.findViewById(AppResources.IdRes.tv_duration)
        viewHolder.divider = viewHolder.itemView?.findViewById(AppResources.IdRes.v_recording)
        viewHolder.keywordFactory = AvatarViewHolder.AvatarKeywordFactory(viewHolder)
        return viewHolder
    }


    override fun bindItem(holder: AbstractBaseRecyclerViewAdapter.ItemViewHolder<*>?, position: Int) {
        super.bindItem(holder, position)

        val item = items[position] as FlashTaskDetailV2
        if (holder is AvatarViewHolder){
            holder.titleText?.text = item.title


            val list = item.keywordsInfo?.keywords
            // A null keywordsInfo, a null keyword list and an empty list all hide the keyword row.
            // Otherwise the factory is set before the data.
            if (list.isNullOrEmpty()) {
                ViewUtils.setVisibility(holder.keywordsLayout,View.GONE)
            } else {
                ViewUtils.setVisibility(holder.keywordsLayout,View.VISIBLE)
                holder.keywordsLayout?.setCustomTextView(holder.keywordFactory)
                holder.keywordsLayout?.setDataList(list)
            }

            holder.timeText?.text = item.summary

            holder.avatarView?.setAvatar(
                item.flashUserInfo?.name,
                item.flashUserInfo?.mediaId
            )
            holder.nameText?.text = item.flashUserInfo?.name

            holder.dateText?.text = DateUtils.formatTimestamp(item.gmtCreate)

            // With no duration, the text view keeps whatever it showed before.
            item.duration?.let {
                // Duration is in milliseconds. After dividing by 1000 it splits into hours,
                // minutes below 60 and seconds below 60. For example, 3,725,000 ms gives 3725 s,
                // which is 1 h 2 min 5 s. 125,000 ms gives 0 hours and reads 2 min 5 s.
                var duration = it.toLong()
                duration /= 1000
                val format: String
                val builder = DDStringBuilderProxy.getDDStringBuilder()
                val second = duration % 60
                val minute = duration / 60 % 60
                val hour = duration / 3600
                // Hours are written only when non-zero, but minutes and seconds are always
                // written, even when zero.
                if (hour > 0) {
                    builder.append(hour)
                    builder.append(ResourceUtils.getString(R.string.dt_common_utils_date_hour))
                    builder.append(minute)
                    builder.append(ResourceUtils.getString(R.string.dt_common_min))
                    builder.append(second)
                    builder.append(ResourceUtils.getString(R.string.dt_common_sec))
                    format = builder.toString()
                } else {
                    builder.append(minute)
                    builder.append(ResourceUtils.getString(R.string.dt_common_min))
                    builder.append(second)
                    builder.append(ResourceUtils.getString(R.string.dt_common_sec))
                    format = builder.toString()
                }
                holder.contentText?.setText(format)
            }

            val viewHolderType = item.status.toString()
            if (viewHolderType == "1" || viewHolderType == "0"){
                holder.iconView?.visibility = View.GONE
            }else{
                if (params!= null){
                    if (params!!.showOptionMenu){
                        holder.iconView?.visibility = View.VISIBLE
                    }else{
                        holder.iconView?.visibility = View.GONE
                    }
                }
            }

            // The listener is set again on every bind, so a recycled view reports its current
            // item. If onMoreMenuClickListener is null, the click does nothing.
            holder.iconView?.setOnClickListener { view ->
                onMoreMenuClickListener?.onMoreMenuClick(item)
            }

            if (viewHolderType == "1"||viewHolderType == "0"){
                // A new animator is made on every bind of a recording item to pulse the divider
                // view.
                val alphaPulseAnimator = AlphaPulseAnimator()
                alphaPulseAnimator.startPulse(holder.divider)
            }
        }
    }

}
