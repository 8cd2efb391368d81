/*
 * Supplies the all-day event type to the calendar header widget, and builds its localized label
 * for how many more items there are.
 */
package unnamed

import com.alibaba.android.calendarui.widget.base.HeaderEventEnum

class AllDayHeader : AllDayHeaderBase() {
    override fun getHeaderEventType(): HeaderEventEnum = HeaderEventEnum.AllDay

    override fun formatMoreItemText(moreItemSize: Int): String {
        val templateString = ResourceUtils4.getString(AppResources.Strings.dt_calendar_more_item_AT)
        // The count is passed into the resource template's format placeholder.
        return String.format(templateString, moreItemSize)
    }
}
