/*
 * Runnable started from CalendarPlugin.getEntranceItem to preload calendar data off the caller.
 */
package unnamed;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;

final class CalendarStartTask implements Runnable {

    final CalendarPlugin plugin;
    CalendarStartTask(CalendarPlugin p) {
        plugin = p;
    }

    @Override
    public void run() {
        CalendarInterface.getInstance().preload();
    }
}
