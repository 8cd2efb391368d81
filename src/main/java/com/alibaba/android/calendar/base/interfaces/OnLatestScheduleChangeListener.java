package com.alibaba.android.calendar.base.interfaces;

/**
 * Told when the person's next schedule changes (null when there is none).
 */
public interface OnLatestScheduleChangeListener {
    void onChange(LatestSchedule latestSchedule);

    /** The next schedule: how long until it starts, in milliseconds. */
    class LatestSchedule {
        public long startTime;
    }

    /** A next schedule known by its title. */
    class NamedSchedule extends LatestSchedule {
        public String title;
    }
}
