package unnamed;

import com.alibaba.android.calendar.data.callback.SingleCallback;

/**
 * The sharing of the person's calendar: its folders, and the share-risk reminder, shown at most
 * once a day.
 */
public final class CalendarShareManager {
    private static final CalendarShareManager INSTANCE = new CalendarShareManager();
    private static final String KEY_RISK_REMIND = "pref_key_calendar_share_risk_remind_time";
    private static final long DAY = 86400000L;

    public static CalendarShareManager getInstance() {
        return INSTANCE;
    }

    public static boolean shouldShowRiskRemind() {
        return ActivityUtils2.currentTimeMillis() - PreferenceUtils.getLong(KEY_RISK_REMIND, 0L) >= DAY;
    }

    public static void markRiskRemindShown() {
        PreferenceUtils.putLong(KEY_RISK_REMIND, ActivityUtils2.currentTimeMillis());
    }

    /** The folder of the id, null for none, on the data center's runner. */
    public void getFolder(final String folderId, final SingleCallback callback) {
        CalendarDataCenter.getInstance().executor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onResult(CalendarDataCenter.getInstance().getFolder(folderId));
            }
        });
    }
}
