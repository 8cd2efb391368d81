package unnamed;

/**
 * The resources that the calendar and ding screens use, by kind.
 */
public final class AppResources {

    private AppResources() {
    }

    public static final class strings {
        public static final int dt_calendar_alert_view_detail = R.string.dt_calendar_alert_view_detail;
        public static final int ding_alert_text_i_known = R.string.ding_alert_text_i_known;
        public static final int dt_calendar_on_going_journal = R.string.dt_calendar_on_going_journal;

        private strings() {
        }
    }
}
