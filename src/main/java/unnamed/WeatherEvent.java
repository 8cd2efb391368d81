package unnamed;

import com.alibaba.android.calendar.list.data.object.IEvent;

/** The weather row of the schedule list (the day's forecast): it has no day header of its own to stick. */
public abstract class WeatherEvent implements IEvent {
}
