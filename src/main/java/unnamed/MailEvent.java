package unnamed;

import com.alibaba.android.calendar.list.data.object.IEvent;

/** The mail calendar's row of the schedule list: it has no day header of its own to stick. */
public abstract class MailEvent implements IEvent {
}
