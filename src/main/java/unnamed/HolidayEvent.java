package unnamed;

import com.alibaba.android.calendar.list.data.object.IEvent;

/** The holiday row of the schedule list (the day's holiday or working-day mark): it has no day header of its own to stick. */
public abstract class HolidayEvent implements IEvent {
}
