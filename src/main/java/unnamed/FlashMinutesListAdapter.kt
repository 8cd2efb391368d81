/*
 * Binds a list of minutes task records to RecyclerView rows. getItemViewType maps each record's
 * business type and status to a holder type, and subclasses supply the row layout through
 * createItemView. Every created holder is a SummaryViewHolder whose child views are looked up
 * once, at creation. bindItem then fills the title, cover, keywords, time, duration, menu icon and
 * status indicators, resetting views that a recycled row may still hold from its previous item.
 * listParams is read at bind time to decide whether the menu icon shows.
 */
package unnamed

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView
import com.alibaba.android.dingtalkbase.widgets.RoundedImageView
import com.alibaba.android.dingtalkui.widget.loading.DtLoadingViewIft
import com.alibaba.dingtalk.flashminutes.base.AbstractBaseRecyclerViewAdapter
import com.alibaba.dingtalk.flashminutes.detail.keywords.FlowLayout
import com.alibaba.dingtalk.flashminutes.engine.FlashMinutesBizType
import com.alibaba.dingtalk.flashminutes.idl.model.MinutesTaskDetail
import com.alibaba.dingtalk.flashminutes.list.local.FlashMinutesListParams
import com.alibaba.dingtalk.flashminutes.list.local.viewholder.FlashMinutesViewHolderType
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import com.alibaba.doraemon.performance.DDStringBuilderProxy
import java.util.Calendar

abstract class FlashMinutesListAdapter() : AbstractBaseRecyclerViewAdapter<MinutesTaskDetail>() {
    @JvmField
    var listParams: FlashMinutesListParams? = null

    abstract fun createItemView(viewType: Int, parent: ViewGroup): View

    /**
     * Both creation entry points route to createItemViewHolder, so the holder does not depend on
     * which framework path asks for it.
     */
    final override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): AbstractBaseRecyclerViewAdapter.ItemViewHolder<*> {
        return createItemViewHolder(parent, viewType)
    }

    public override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        bindItem(viewHolder as AbstractBaseRecyclerViewAdapter.ItemViewHolder<*>, position)
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return this.createItemViewHolder(parent, viewType)
    }

    public override fun getItemViewType(position: Int): Int {
        // Empty items or a position past the end yields OFFLINE_RECORD_END instead of an index
        // error.
        if (items.isNullOrEmpty() || items.size <= position) {
            return FlashMinutesViewHolderType.OFFLINE_RECORD_END.ordinal
        }
        val item = items[position]
        val type = item.bizType
        // Live replays split three ways by status: processing gives LIVE_CONVERTING, finished
        // gives LIVE_CONVERT_FAILED, and anything else gives LIVE.
        return if (type == FlashMinutesBizType.LiveReplayByAudience.type || type == FlashMinutesBizType.LiveReplayByAnchor.type)
            if (ConvertStatusUtils.isProcessingStatus(item.status)) FlashMinutesViewHolderType.LIVE_CONVERTING.ordinal
            //回放转写失败
            else if (ConvertStatusUtils.isFinishedStatus(item.status)) FlashMinutesViewHolderType.LIVE_CONVERT_FAILED.ordinal
            else FlashMinutesViewHolderType.LIVE.ordinal
        else if (type == FlashMinutesBizType.Meeting.type) FlashMinutesViewHolderType.MEETING.ordinal
        else if (type == FlashMinutesBizType.Upload.type) FlashMinutesViewHolderType.UPLOAD.ordinal
        else if (type == FlashMinutesBizType.OfflineFlashMinutes.type)
            // Offline records with status 0 or 1 get OFFLINE_RECORDING; every other status, and
            // every unlisted business type, falls to OFFLINE_RECORD_END.
            if (item.status == "0".toInt() || item.status == "1".toInt()) FlashMinutesViewHolderType.OFFLINE_RECORDING.ordinal else FlashMinutesViewHolderType.OFFLINE_RECORD_END.ordinal
        else FlashMinutesViewHolderType.OFFLINE_RECORD_END.ordinal
    }

    private fun createItemViewHolder(parent: ViewGroup, viewType: Int): KeywordViewHolder {
        // viewType only changes the inflated layout, while the holder class is always
        // SummaryViewHolder; an id absent from that layout leaves its field null, which the
        // null-safe calls in bindItem tolerate.
        val viewHolder = SummaryViewHolder(createItemView(viewType, parent), this@FlashMinutesListAdapter)

        viewHolder.avatarImage = viewHolder.itemView?.findViewById<RoundedImageView>(R.id.iv_cover)
        viewHolder.titleText = viewHolder.itemView?.findViewById<TextView>(R.id.flash_minutes_title)
        viewHolder.timeText = viewHolder.itemView?.findViewById<TextView>(R.id.tv_create_time)
        viewHolder.iconView = viewHolder.itemView?.findViewById<IconFontTextView>(R.id.more_menu)
        viewHolder.keywordsLayout = viewHolder.itemView?.findViewById<FlowLayout>(R.id.keywords_list_layout)
        viewHolder.contentText = viewHolder.itemView?.findViewById<TextView>(R.id.tv_duration)
        viewHolder.divider = viewHolder.itemView?.findViewById<View>(R.id.v_recording)
        viewHolder.durationText = viewHolder.itemView?.findViewById<TextView>(R.id.tv_record_status)
        viewHolder.loadingView = viewHolder.itemView?.findViewById<DtLoadingViewIft>(R.id.convert_loading)
        viewHolder.keywordFactory = SummaryViewHolder.SummaryKeywordFactory(viewHolder)
        return viewHolder
    }

    override fun bindItem(viewHolder: AbstractBaseRecyclerViewAdapter.ItemViewHolder<*>?, position: Int) {
        super.bindItem(viewHolder, position)
        val item = items[position]
        if (viewHolder is SummaryViewHolder) {
            viewHolder.titleText?.text = item.title

            val bizType = item.bizType
            var coverUrl = item.cover
            // Offline and uploaded records, and any record without a cover URL, show the bundled
            // placeholder cover instead of a network image.
            if (bizType == FlashMinutesBizType.OfflineFlashMinutes.type || bizType == FlashMinutesBizType.Upload.type || coverUrl.isNullOrEmpty()) {
                viewHolder.avatarImage?.setImageDrawable(ResourceUtils.getDrawable(R.drawable.flash_minutes_list_video_cover))
            } else {
                // Clearing first keeps a recycled row from showing the previous item's cover while
                // the asynchronous load runs; the result arrives through CoverImageCallback.
                viewHolder.avatarImage?.setImageDrawable(null)
                coverUrl.let { (Doraemon.getArtifact("IMAGE") as ImageMagician).loadImageDrawable(it, 8, false, HashMap(), HashMap(), CoverImageCallback(viewHolder.avatarImage)) }
            }
            val keywords = item?.keywords
            if (keywords.isNullOrEmpty()) {
                // An empty list is still set, so a recycled row drops the keywords of its previous
                // item.
                viewHolder.keywordsLayout?.setDataList(ArrayList<String>())
            } else {
                viewHolder.keywordsLayout?.setCustomTextView(viewHolder.keywordFactory)
                viewHolder.keywordsLayout?.setDataList(keywords)

            }

            val timeText = viewHolder.timeText
            timeText?.let {
                val timeFormat = ResourceUtils.getString(R.string.dt_flash_minutes_create_time)
                val gmtCreate = item.gmtCreate
                val c = CalendarFactory.getCalendar()
                c.setTimeInMillis(gmtCreate)
                val sb = DDStringBuilderProxy.getDDStringBuilder()
                // Calendar.MONTH is zero-based, hence the +1; each field is zero-padded to two
                // digits, so month index 2, day 5, hour 9 and minute 7 produce 03-05 09:07.
                val month = c.get(Calendar.MONTH) + 1
                if (month < 10) {
                    sb.append("0")
                }
                sb.append(month)
                sb.append("-")
                val day = c.get(Calendar.DAY_OF_MONTH)
                if (day < 10) {
                    sb.append("0")
                }
                sb.append(day)
                sb.append(" ")
                val hour = c.get(Calendar.HOUR_OF_DAY)
                if (hour < 10) {
                    sb.append("0")
                }
                sb.append(hour)
                sb.append(":")
                val minute = c.get(Calendar.MINUTE)
                if (minute < 10) {
                    sb.append("0")
                }
                sb.append(minute)
                val time = sb.toString()
                // The built time text is the single argument to String.format with the create-time
                // resource string.
                timeText.text = String.format(timeFormat, time)
            }

            val contentText = viewHolder.contentText
            contentText?.let {
                val duration = item?.duration
                // A null duration is formatted as 0.
                val durationString = TimeFormatter.formatDuration(duration ?: 0L)
                contentText.text = durationString
            }

            val status: String? = item?.status?.toString()
            // Status is compared as text here; 0 and 1 hide the menu icon for any business type.
            if (status == "1" || status == "0") {
                viewHolder.iconView?.setVisibility(View.GONE)
            } else {
                // With no listParams the icon's visibility is left unchanged, so a recycled row
                // keeps whatever state it had.
                val params = listParams
                if (params != null) {
                    if (params.showOptionMenu) {
                        viewHolder.iconView?.setVisibility(View.VISIBLE)
                    } else {
                        viewHolder.iconView?.setVisibility(View.GONE)
                    }
                }
            }

            // The listener is replaced on every bind and captures this item, so a click reports
            // the row's current record; a null onMoreMenuClickListener makes the click do nothing.
            viewHolder.iconView?.setOnClickListener(View.OnClickListener { v -> onMoreMenuClickListener?.onMoreMenuClick(item) })

            val type = item.bizType

            if (type == FlashMinutesBizType.LiveReplayByAudience.type || type == FlashMinutesBizType.LiveReplayByAnchor.type) {
                // The loading view is sized and coloured only while conversion is processing;
                // other states leave it as last configured.
                if (ConvertStatusUtils.isProcessingStatus(item.status)) {
                    viewHolder.loadingView?.setSize(ActivityUtils.dp2px(context, 10.0f))
                    viewHolder.loadingView?.setTextColor(ResourceUtils.getColor(R.color.ui_common_level3_base_color))
                }

            } else if (type == FlashMinutesBizType.OfflineFlashMinutes.type) {
                if (item.status == "0".toInt() || item.status == "1".toInt()) {
                    // A new pulse animator starts on each bind of a recording offline item; other
                    // offline statuses call clearAnimation on the divider.
                    AlphaPulseAnimator().startPulse(viewHolder.divider)
                } else {
                    viewHolder.divider?.clearAnimation()
                }
            }
        }
    }

    class CoverImageCallback constructor(private val imageView: ImageView?) : ImageMagician.DrawableLoadCallback {
        override fun onSuccess(drawable: Drawable?) {
            imageView?.setImageDrawable(drawable)

        }

        override fun onException(code: String?, reason: String?) {
            // Failures are only logged, so the image stays empty, as bindItem cleared it before
            // loading.
            FlashMinutesLogger.log("FlashMinutesPortalListAdapter", "loadImage :" + "code: $code,reason: $reason")
        }

    }

    companion object
}
