package unnamed;

import com.alibaba.android.calendar.base.model.idl.CalendarModel;
import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.SyncData;

import java.util.List;

/**
 * Takes the calendar's part of a sync package: each pushed calendar is kept unless a newer version
 * is kept already, the package is acked, and the schedule views load again.
 */
public class SyncDispatcher {
    /** The type of an item carrying a calendar. */
    public static final int TYPE_CALENDAR = 7000;

    public void onReceived(List<SyncData> list, SyncAck ack) {
        int kept = 0;
        if (list != null) {
            for (SyncData data : list) {
                if (data != null && data.type == TYPE_CALENDAR && data.model instanceof CalendarModel) {
                    CalendarObject calendar = CalendarObject.fromCalendarModel((CalendarModel) data.model);
                    if (CalendarDataCenter.getInstance().saveCalendar(calendar)) {
                        kept++;
                    }
                }
            }
        }
        Logger2.log("[SyncDispatcher] calendars kept=", String.valueOf(kept));
        if (kept > 0) {
            SyncStateManager.notifyEventFilterChanged(true);
        }
        if (ack != null) {
            ack.success();
        }
    }
}
