/*
 * Calendar card row for received messages: passes false to the base and supplies the incoming row
 * layout with the calendar card content layout.
 */
package unnamed;

/**
 * 日历 Item
 */
public final class FromCalendarItem extends CalendarItemBase {

    public FromCalendarItem() {
        super(false);
    }

    @Override
    public final int getItemLayoutId() {
        return AppResources5.layout.chatting_item_from;
    }

    @Override
    public final int getContentLayoutId() {
        return AppResources5.layout.chatting_item_calendar_card;
    }
}
