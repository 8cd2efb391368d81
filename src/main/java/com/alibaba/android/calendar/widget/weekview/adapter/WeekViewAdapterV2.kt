/*
 * Turns calendar events into WeekView entities and relays the view's callbacks to two optional
 * delegates. For each event, fromIEventTypeToWeekViewEntity builds colors from the event and the
 * card-style flag, a title with an optional share icon and strikethrough, and a subtitle with an
 * optional folder name and one location or meeting-room icon. fromIEventTypeToBlockTimeEntity and
 * addNewEventBlock handle the editable new-event block. Range and load-more callbacks go to
 * dataDelegate, and touch and block callbacks go to touchDelegate. onLoadMore records the
 * requested range in loadedStartMillis and loadedEndMillis before the data delegate is asked to
 * load it.
 */
package com.alibaba.android.calendar.widget.weekview.adapter

import android.support.annotation.ColorInt
import android.support.v4.graphics.ColorUtils
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.text.style.StrikethroughSpan
import android.text.style.TypefaceSpan
import com.alibaba.android.calendar.data.`object`.InstanceShowObject
import com.alibaba.android.calendar.widget.ICalendarViewEvent
import com.alibaba.android.calendarui.widget.weekview.WeekView
import com.alibaba.android.calendarui.widget.weekview.WeekViewEntity
import unnamed.ActivityHelper2
import unnamed.ActivityUtils2
import unnamed.Analytics
import unnamed.AppResources
import unnamed.CalendarCloudSettings
import unnamed.CalendarDateUtils
import unnamed.CalendarFlags
import unnamed.CenteredImageSpan
import unnamed.ColorSpec
import unnamed.ContextUtils
import unnamed.Logger2
import unnamed.NativeCalendarEvent
import unnamed.NativeEventNavigator
import unnamed.NewEventBlock
import unnamed.ResourceUtils2
import unnamed.SpanUtils
import unnamed.StringUtils4
import unnamed.TextSpec
import unnamed.TintableLayerDrawable
import java.util.Calendar

/**
 * weekView 展现和行为控制
 */
class WeekViewAdapterV2 : WeekView.Adapter<ICalendarViewEvent>() {
    /**
     * Receives load-more requests and visible-range changes as epoch milliseconds; while null,
     * onLoadMore and onRangeChanged still log, and onRangeChanged still records analytics.
     */
    @JvmField
    var dataDelegate: OnWeekViewDataDelegate? = null
    /**
     * Receives empty-area, long-click, drag and block callbacks; while null, those callbacks only
     * run the base adapter's handling, if any, and logging.
     */
    @JvmField
    var touchDelegate: OnWeekViewTouchEventDelegate? = null
    /**
     * Start of the last range passed to onLoadMore, in epoch milliseconds; stays 0 until the first
     * call.
     */
    @JvmField
    var loadedStartMillis: Long = 0
    /**
     * End of the last range passed to onLoadMore, in epoch milliseconds; stays 0 until the first
     * call.
     */
    @JvmField
    var loadedEndMillis: Long = 0
    /**
     * Each holds the most recently built icon; a fresh one replaces it every time a subtitle with
     * a location or meeting room is built.
     */
    private var locationIcon: TintableLayerDrawable? = null
    private var meetingRoomIcon: TintableLayerDrawable? = null
    /**
     * Pixel sizes are read once, when the adapter is constructed.
     */
    private val titleIconSize = ResourceUtils2.getDimensionPixelSize(AppResources.dimen.calendar_day_events_view_title_icon_size)
    private val descIconSize = ResourceUtils2.getDimensionPixelSize(AppResources.dimen.calendar_day_events_view_desc_icon_size)

    override fun fromIEventTypeToWeekViewEntity(item: ICalendarViewEvent): WeekViewEntity {
        val event = item

        // 已结束或需要划线的日程降低透明度
        val alpha = if (ActivityUtils2.currentTimeMillis() <= event.realEndTimeMillis && !event.shouldShowStrikeThrough()) 255 else 102

        //title 标题
        @ColorInt val eventThemeColor: Int
        // Card style takes the event's card title colors as they are, with no alpha applied.
        if (CalendarFlags.isCardStyleEnabled()) {
            eventThemeColor = event.cardStyleTitleColor
        } else {
            eventThemeColor = ColorUtils.setAlphaComponent(event.titleColor, alpha)
        }

        @ColorInt val eventThemeSelectedColor: Int
        if (CalendarFlags.isCardStyleEnabled()) {
            eventThemeSelectedColor = event.cardStyleSelectedTitleColor
        } else {
            eventThemeSelectedColor = ColorUtils.setAlphaComponent(event.titleSelectedColor, alpha)
        }
        //structure 结构线
        @ColorInt val structureColor = ColorUtils.setAlphaComponent(event.indicatorColor, alpha)

        //event style 样式（背景色）
        val showBorder = event.isShowCardStyleBorder
        @ColorInt val borderColor = event.cardStyleTitleColor
        @ColorInt val eventColor = event.cardStyleBodyColor

        // Later settings mutate the builder's style object directly rather than through builder
        // methods.
        val eventStyle = WeekViewEntity.Style.StyleBuilder().textColor(eventThemeColor)
        eventStyle.style.secondaryColor = ColorSpec.ColorValue(eventThemeSelectedColor)
        eventStyle.style.accentColor = ColorSpec.ColorValue(structureColor)
        if (CalendarFlags.isCardStyleEnabled()) {
            // Without a border the stroke uses the fill color, so no separate outline shows.
            eventStyle.style.strokeColor = ColorSpec.ColorValue(if (showBorder) borderColor else eventColor)
            eventStyle.fillColor(eventColor)
        }

        var pattern: WeekViewEntity.Style.Pattern? = null
        if (event.bodyBgDrawable != -1) {//存在图像
            // -1 means the event has no background drawable; any other value is passed to
            // ContextUtils.getDrawable and drawn as a pattern over the event.
            pattern = WeekViewEntity.Style.Pattern.DrawablePattern(
                    ContextUtils.getColor(AppResources.color.ui_common_content_fg_color_alpha_12),
                    ContextUtils.getDimension(AppResources.dimen.calendar_week_view_event_border_width),
                    ContextUtils.getDrawable(event.bodyBgDrawable))
        }
        if (pattern != null) {
            eventStyle.style.pattern = pattern
        }
        val style = eventStyle.style

        //analyse spans 分析语义
        val hasSharingIcon = event.isShareCalendar
        val title: CharSequence
        // A null or empty subject becomes "", so the span ranges below stay within bounds.
        val originTitle = if (TextUtils.isEmpty(event.subject)) "" else event.subject
        if (hasSharingIcon) {
            @ColorInt val iconColor = if (CalendarFlags.isCardStyleEnabled()) event.cardStyleTitleColor else event.indicatorColor
            val iconDrawable = TintableLayerDrawable(ResourceUtils2.getString(AppResources.string.icon_share_new_fill), iconColor)
            iconDrawable.setIconWidth(titleIconSize)
            iconDrawable.setIconHeight(titleIconSize)
            iconDrawable.setBounds(0, 0, titleIconSize, titleIconSize)
            val imageSpan: ImageSpan = CenteredImageSpan(iconDrawable)
            // The leading space is a placeholder character that the icon span covers.
            val titleWithLeadingSpace = StringUtils4.concat(" ", originTitle)

            val spannableTitle = SpannableStringBuilder(titleWithLeadingSpace)
            // For subject "Sync" the text is " Sync" of length 5: the icon covers [0,1), and the
            // typeface and any strikethrough cover [1,5).
            spannableTitle.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableTitle.setSpan(TypefaceSpan("sans-serif-medium"), 1, titleWithLeadingSpace.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (event.shouldShowStrikeThrough()) {
                spannableTitle.setSpan(StrikethroughSpan(), 1, titleWithLeadingSpace.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            title = spannableTitle
        } else {
            val spannableTitle = SpannableStringBuilder(originTitle)
            spannableTitle.setSpan(TypefaceSpan("sans-serif-medium"), 0, originTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (event.shouldShowStrikeThrough()) {
                spannableTitle.setSpan(StrikethroughSpan(), 0, originTitle.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            title = spannableTitle
        }

        //subtitle 子标题
        val subtitle: SpannableString

        // The folder name is shown only for shared-calendar events.
        val folderName = if (hasSharingIcon) event.folderName else ""
        val originLocation: String
        if (TextUtils.isEmpty(event.location)) {
            originLocation = ""
        } else {
            originLocation = event.location.trim()
        }

        var originMeetingRoom = ""
        if (!TextUtils.isEmpty(event.meetingRoom)) {
            originMeetingRoom = event.meetingRoom.trim()
        }
        // With only a folder name, the subtitle is plain text, with no icon and no strikethrough.
        if (!TextUtils.isEmpty(folderName) && TextUtils.isEmpty(originLocation) && TextUtils.isEmpty(originMeetingRoom)) {
            subtitle = SpannableString(folderName)
        } else {
            val spannableSubtitle: SpannableStringBuilder
            val sb = StringBuilder()
            var length = 0
            if (!TextUtils.isEmpty(folderName)) {
                // length records where the icon placeholder will sit. For folder "Team" the
                // builder holds "Team  ", so length is 6.
                sb.append(folderName).append("  ")
                length = sb.length
            }
            // This space is the icon placeholder at index length; with no folder it is index 0.
            sb.append(" ")

            // Location takes priority over meeting room, so at most one icon is added.
            if (!TextUtils.isEmpty(originLocation)) {
                sb.append(originLocation)
                // A new icon is built for every subtitle, so each event's icon keeps the color
                // set for that event.
                run {
                    val drawable = TintableLayerDrawable(ResourceUtils2.getString(AppResources.string.icon_loca), event.descColor)
                    drawable.setIconWidth(descIconSize)
                    drawable.setIconHeight(descIconSize)
                    drawable.setBounds(0, 1, descIconSize, descIconSize + 1)
                    this.locationIcon = drawable
                }
                val icon = this.locationIcon
                if (icon != null) {
                    // The icon was created with descColor; in card style it is recolored with the
                    // card title color.
                    val eventDescColor = if (CalendarFlags.isCardStyleEnabled()) event.cardStyleTitleColor else event.descColor
                    icon.setIconColor(eventDescColor)
                }
                val span: ImageSpan = CenteredImageSpan(this.locationIcon)
                spannableSubtitle = SpannableStringBuilder(sb)
                // The span covers only the placeholder space, so the location text that follows
                // stays readable.
                spannableSubtitle.setSpan(span, length, length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else if (!TextUtils.isEmpty(originMeetingRoom)) {
                sb.append(originMeetingRoom)
                // Built for every subtitle too, so each event's meeting room icon keeps its color.
                run {
                    val drawable = TintableLayerDrawable(ResourceUtils2.getString(AppResources.string.icon_meetingroom), event.descColor)
                    drawable.setIconWidth(descIconSize)
                    drawable.setIconHeight(descIconSize)
                    drawable.setBounds(0, 1, descIconSize, descIconSize + 1)
                    this.meetingRoomIcon = drawable
                }
                val icon = this.meetingRoomIcon
                if (icon != null) {
                    val eventDescColor = if (CalendarFlags.isCardStyleEnabled()) event.cardStyleTitleColor else event.descColor
                    icon.setIconColor(eventDescColor)
                }
                // Same placement as the location icon: one placeholder character at index length.
                val span: ImageSpan = CenteredImageSpan(this.meetingRoomIcon)
                spannableSubtitle = SpannableStringBuilder(sb)
                spannableSubtitle.setSpan(span, length, length + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                spannableSubtitle = SpannableStringBuilder(sb)
            }

            subtitle = SpanUtils.toSpannableString(spannableSubtitle)
            // Strikethrough starts after the placeholder, so it covers the location or meeting
            // room but never the folder name. With folder "Team", location text starts at index 7.
            // The non-short-circuit or evaluates both flags.
            if (event.isCanceled or event.isRejected) {
                subtitle.setSpan(StrikethroughSpan(), length + 1, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }

        // Combining the unique id with the title and subtitle hash codes gives the same event a
        // different id when those objects hash differently.
        val eventId = "${event.uniqueId}_${title.hashCode()}_${subtitle.hashCode()}"
        //allday 全天
        val isAllDay = event.isAllDay

        //time
        val startTime = CalendarDateUtils.convertToCalendar(event.showStartTimeMillis)
        // The show times place the block in the grid, while the real end time is carried
        // separately; the alpha rule above also compares against the real end.
        val endTime = CalendarDateUtils.convertToCalendar(event.showEndTimeMillis)
        val realEndTime = CalendarDateUtils.convertToCalendar(event.realEndTimeMillis)

        val eventBuilder = WeekViewEntity.EventEvent.EventBuilder(event)
        eventBuilder.id = eventId
        eventBuilder.titleResource = TextSpec.TextSpecImpl(title)//标题
        eventBuilder.startTime = startTime//开始时间
        eventBuilder.endTime = endTime//结束时间
        eventBuilder.realEndTime = realEndTime//真实结束时间
        eventBuilder.isAllDay = isAllDay//是否全天
        eventBuilder.subtitleResource = TextSpec.TextSpecImpl(subtitle)//子标题
        eventBuilder.style = style

        // checkNotNull throws IllegalStateException with the given message if the title or times
        // are missing. A missing real end falls back to the end time, and a missing style falls
        // back to a default Style.
        val entityId = eventBuilder.id
        val entityTitle = checkNotNull(eventBuilder.titleResource) { "title == null" }
        val entityStartTime = checkNotNull(eventBuilder.startTime) { "startTime == null" }
        val entityEndTime = checkNotNull(eventBuilder.endTime) { "endTime == null" }
        val entityRealEndTime = eventBuilder.realEndTime ?: entityEndTime
        val entityData = eventBuilder.data
        val entityStyle = eventBuilder.style ?: WeekViewEntity.Style()
        val eventWithLeading = WeekViewEntity.EventEvent(entityId, entityTitle, entityStartTime, entityEndTime,
                entityRealEndTime, eventBuilder.subtitleResource, eventBuilder.isAllDay, entityStyle, entityData)
        return eventWithLeading
    }

    /**
     * The base adapter handles the click first, then the delegate is told.
     */
    override fun onBlockTimeClick(event: ICalendarViewEvent, startDate: Calendar, endDate: Calendar) {
        super.onBlockTimeClick(event, startDate, endDate)
        this.touchDelegate?.onBlockTimeClick(event, startDate, endDate)
    }

    // 新建日程的时间块
    override fun fromIEventTypeToBlockTimeEntity(item: ICalendarViewEvent): WeekViewEntity.BlockedTime<ICalendarViewEvent> {
        val event = item

        // The block spans the event's show times, converted into fresh Calendar instances.
        val startTime = Calendar.getInstance()
        startTime.timeInMillis = event.showStartTimeMillis
        val endTime = Calendar.getInstance()
        endTime.timeInMillis = event.showEndTimeMillis

        val uniqueId: String = event.eventId

        // A color of 0 counts as unset and falls back to a resource color; that same color fills
        // the block and is used as the edit style's green color.
        @ColorInt val themeColor = if (event.color != 0) event.color else ResourceUtils2.getColor(AppResources.color.ui_common_green1_color)
        // The cast throws ClassCastException unless the item is a NewEventBlock, so only such
        // blocks may reach this method.
        val newEventBlock = event as NewEventBlock
        val blockType: CharSequence? = newEventBlock.getBlockType()
        val subject: String
        // Blocks of type "new_event" or "long_click_new_event" show the default drag-create title.
        // Any other type, including null, shows the block's own subject.
        if (TextUtils.equals(blockType, "new_event") || TextUtils.equals(blockType, "long_click_new_event")) {
            subject = ContextUtils.getString(AppResources.string.dt_ding_calendar_longpress_drag_create_default_title)
        } else {
            subject = newEventBlock.subject
        }

        val blockBuilder = WeekViewEntity.BlockedTime.BlockedTimeBuilder<ICalendarViewEvent>(event)
        blockBuilder.id = uniqueId//id
        blockBuilder.titleResource = TextSpec.TextSpecImpl(subject)//title 标题
        blockBuilder.startTime = startTime//开始时间
        blockBuilder.endTime = endTime//结束时间
        blockBuilder.style = WeekViewEntity.Style.StyleBuilder()
                .textColor(ContextUtils.getContext().resources.getColor(AppResources.color.ui_common_white1_color))//event title colors
                .fillColor(themeColor)//主题颜色
                .style
        // The edit style pairs a white resource color with the theme color.
        val editStyleBuilder = WeekViewEntity.BlockedTime.EditBlockTimeStyle.EditBlockTimeStyleBuilder()
        editStyleBuilder.style.colorWhite = ColorSpec.ColorValue(ContextUtils.getContext().resources.getColor(AppResources.color.ui_common_white1_color))
        editStyleBuilder.style.colorGreen = ColorSpec.ColorValue(themeColor)
        blockBuilder.editBlockTimeStyle = editStyleBuilder.style

        val blockId = blockBuilder.id
        // A missing title becomes an empty text rather than an error. The start and end times must
        // be present, or checkNotNull throws.
        val blockTitle = blockBuilder.titleResource ?: TextSpec.TextSpecImpl("")
        val blockStartTime = checkNotNull(blockBuilder.startTime) { "startTime == null" }
        val blockEndTime = checkNotNull(blockBuilder.endTime) { "endTime == null" }
        val blockStyle = blockBuilder.style ?: WeekViewEntity.Style()
        val blockEditStyle = blockBuilder.editBlockTimeStyle ?: WeekViewEntity.BlockedTime.EditBlockTimeStyle()
        val eventBlockWithLeading = WeekViewEntity.BlockedTime(blockId, blockTitle, blockStartTime, blockEndTime,
                blockStyle, blockEditStyle, blockBuilder.data)
        return eventBlockWithLeading
    }

    override fun onBlockTimeRemoved(event: ICalendarViewEvent, startDate: Calendar, endDate: Calendar) {
        super.onBlockTimeRemoved(event, startDate, endDate)
        this.touchDelegate?.onBlockTimeRemoved(event, startDate, endDate)
    }

    /**
     * Event taps go straight to handleEventClick.
     */
    override fun onEventClick(data: ICalendarViewEvent) {
        handleEventClick(data)
    }

    override fun onEventLongClick(data: ICalendarViewEvent) {
        super.onEventLongClick(data)
        this.touchDelegate?.onEventLongClick(data)
    }

    /**
     * Public, so callers can reproduce a tap on an event outside the view.
     */
    fun handleEventClick(data: ICalendarViewEvent) {
        Logger2.log("[WeekViewAdapter]onEventClick data=$data")
        if (CalendarFlags.isNativeCalendarEnabled()) {
            // Native events open through NativeEventNavigator only when the native-calendar flag
            // is on; every other case navigates through the event's day-event delegate.
            if (data is NativeCalendarEvent) {
                NativeEventNavigator.openDetail(ActivityHelper2.toActivity(getContext()), data, null)
                Analytics.trackNativeEventClick()
            } else {
                val firstActivity = ActivityUtils2.getActivity(getContext())
                data.dayEventDelegate.navToDetail(firstActivity)
            }
        } else {
            val firstActivity = ActivityUtils2.getActivity(getContext())
            data.dayEventDelegate.navToDetail(firstActivity)
        }

        // Runs for every click, so native event clicks are tracked twice: once as native and once
        // here.
        Analytics.trackEventClick()
    }

    override fun onEmptyViewClick(time: Calendar) {
        Logger2.log("[WeekViewAdapter]onEmptyViewClick time=$time")
        this.touchDelegate?.onEmptyViewClick(time)
    }

    override fun onEmptyViewLongClick(time: Calendar) {
        Logger2.log("[WeekViewAdapter]onEmptyViewLongClick time=$time")
        this.touchDelegate?.onEmptyViewLongClick(time)
    }

    /**
     * Passes the visible range to the data delegate as epoch milliseconds, then records analytics.
     */
    override fun onRangeChanged(firstVisibleDate: Calendar, lastVisibleDate: Calendar) {
        Logger2.log("[WeekViewAdapter]onRangeChanged firstVisibleDate=" + firstVisibleDate.timeInMillis + ", lastVisibleDate=" + lastVisibleDate.timeInMillis)
        dataDelegate?.onRangeChanged(firstVisibleDate.timeInMillis, lastVisibleDate.timeInMillis)

        Analytics.trackRangeChanged()
    }

    override fun onLoadMore(startDate: Calendar, endDate: Calendar) {
        Logger2.log("[WeekViewAdapter]onLoadMore startDate=" + startDate.timeInMillis + ", endDate=" + endDate.timeInMillis)
        // The range is stored before delegating, so loadedStartMillis and loadedEndMillis hold the
        // last requested range even when no data delegate is set.
        loadedStartMillis = startDate.timeInMillis
        loadedEndMillis = endDate.timeInMillis

        dataDelegate?.loadMore(startDate.timeInMillis, endDate.timeInMillis)
    }

    override fun onBlockDragging() {
        this.touchDelegate?.onBlockDragging()
    }

    override fun onUpdateEventTimeWithHotZone() {
        this.touchDelegate?.onUpdateEventTimeWithHotZone()
    }

    // 在指定时间处添加新建日程时间块：分钟向上取整到半小时，再提前半小时作为开始时间
    fun addNewEventBlock(time: Calendar, eventId: String) {
        // The minute is rounded up to a half hour, and the passed Calendar is changed in place.
        // For 10:47, the remainder is 17 and the minute is set to 60, which a lenient Calendar
        // rolls to 11:00. For 10:30 the remainder is 0, so the time stays 10:30. Seconds and
        // milliseconds are kept.
        val minute = time.get(Calendar.MINUTE)
        val remainder = minute % 30
        time.set(Calendar.MINUTE, minute - remainder + (if (remainder == 0) 0 else 30))
        // 1800000 ms is 30 minutes, so 11:00 gives a start of 10:30, and 10:30 gives 10:00.
        val startMillis = time.timeInMillis - 1800000L
        val instance = InstanceShowObject()
        instance.instanceStartTimeMillis = startMillis
        // The end is start plus the configured default duration. For example, 60 minutes adds
        // 3,600,000 ms.
        instance.instanceEndTimeMillis = instance.instanceStartTimeMillis + CalendarCloudSettings.defaultDurationMinutes() * 60000L
        val block = NewEventBlock(startMillis, instance)
        block.setBlockId(eventId)
        // addBlockTime hands the block to the view, which turns it into an entity through
        // fromIEventTypeToBlockTimeEntity.
        addBlockTime(block)
    }

    companion object {
        @JvmStatic
        fun prefixDragId(id: String?): String {
            return "drag_$id"
        }
    }

    /**
     * Receives time ranges as epoch milliseconds taken from the view's Calendar arguments.
     */
    interface OnWeekViewDataDelegate {
        fun loadMore(startTimeMillis: Long, endTimeMillis: Long)

        fun onRangeChanged(firstVisibleDateMillis: Long, lastVisibleDateMillis: Long)
    }

    /**
     * Mirrors the adapter's touch and block callbacks. This adapter never calls onEventClick on
     * the delegate, because taps are handled by handleEventClick.
     */
    interface OnWeekViewTouchEventDelegate {
        fun onEmptyViewClick(time: Calendar)

        fun onEmptyViewLongClick(time: Calendar)

        fun onEventClick(data: ICalendarViewEvent)

        fun onEventLongClick(data: ICalendarViewEvent)

        fun onBlockDragging()

        fun onBlockTimeClick(data: ICalendarViewEvent, startDate: Calendar, endDate: Calendar)

        fun onBlockTimeRemoved(data: ICalendarViewEvent, startDate: Calendar, endDate: Calendar)

        fun onUpdateEventTimeWithHotZone()
    }
}
