package unnamed;

import com.alibaba.android.calendar.system.event.SystemCalendarInstance;
import com.alibaba.android.calendar.system.event.SystemCalendarReminder;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the reminders of the system calendar's events of the coming day that are still to come.
 */
public final class SystemEventReminder {
    private static final SystemEventReminder INSTANCE = new SystemEventReminder();
    /** The reminders still to come, as last scheduled. */
    final List<SystemCalendarReminder> pending = new ArrayList<SystemCalendarReminder>();

    public static SystemEventReminder getInstance() {
        return INSTANCE;
    }

    /** Reads the coming day's events of every system calendar and keeps their coming reminders. */
    public static void scheduleReminders() {
        final long now = System.currentTimeMillis();
        SystemEventUtil.queryEvents(new ArrayList<String>(), now, now + 24 * 3600 * 1000L,
                new Callback<List<SystemCalendarInstance>>() {
                    @Override
                    public void onSuccess(List<SystemCalendarInstance> instances) {
                        List<SystemCalendarReminder> coming = new ArrayList<SystemCalendarReminder>();
                        for (SystemCalendarInstance instance : instances) {
                            if (instance.reminders == null) {
                                continue;
                            }
                            for (SystemCalendarReminder reminder : instance.reminders) {
                                if (reminder.remindTime > now) {
                                    coming.add(reminder);
                                }
                            }
                        }
                        synchronized (INSTANCE.pending) {
                            INSTANCE.pending.clear();
                            INSTANCE.pending.addAll(coming);
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                        Logger2.log("[SystemEventReminder] scheduleReminders failed code=", code);
                    }

                    @Override
                    public void onProgress(List<SystemCalendarInstance> data, int progress) {
                    }
                });
    }

    public void cancelReminders() {
        synchronized (pending) {
            pending.clear();
        }
    }
}
