/*
 * Turns a CalendarListModel page into a list of CalendarObject plus a hasMore flag. Each model is
 * converted through CalendarObject.fromCalendarModel, and null results are dropped. toString
 * reports only the list size.
 */
package unnamed;

import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.android.calendar.data.idl.model.CalendarListModel;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class CalendarListObject {
    public List<CalendarObject> calendars;
    public boolean hasMore;

    public static CalendarListObject fromCalendarListModel(CalendarListModel model) {
        if (model == null) {
            return null;

        }

        CalendarListObject result = new CalendarListObject();

        // A null calendars list in the model leaves calendars null, while an empty one gives an
        // empty list. Because null conversions are skipped, the result can hold fewer entries than
        // the model.
        if (model.calendars != null) {
            result.calendars = new ArrayList<>();
            for (CalendarModel calendarModel : model.calendars) {
                CalendarObject calendarObject = CalendarObject.fromCalendarModel(calendarModel);
                if (calendarObject != null) {
                    result.calendars.add(calendarObject);
                }
            }
        }

        // hasMore is an integer flag where null counts as 0; only values above 0 give true.
        result.hasMore = NumberUtils.valueOrDefault(model.hasMore, 0) > 0;

        return result;
    }

    @Override
    public String toString() {
        return "CalendarListObject{" +
                "mCalendars.size=" + (calendars == null ? "0" : String.valueOf(calendars.size())) +
                ", mHasMore=" + hasMore +
                '}';
    }
}
