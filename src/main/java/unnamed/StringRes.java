package unnamed;

import com.alibaba.android.rimet.R;

/** The program's string ids, as its callers read them (StringRes.string.name). */
public final class StringRes {

    public static final class string {
        public static final int sure = R.string.sure;
        public static final int cancel = R.string.cancel;
        public static final int conversation_transmit_error = R.string.conversation_transmit_error;
        public static final int conversation_transmit_success = R.string.conversation_transmit_success;
        public static final int conversation_disbanding = R.string.conversation_disbanding;
        public static final int dt_cspace_file_sync_confirm_dialog_title = R.string.dt_cspace_file_sync_confirm_dialog_title;
        public static final int dt_cspace_file_sync_confirm_dialog_content = R.string.dt_cspace_file_sync_confirm_dialog_content;
        public static final int dt_paycode_unauth_fail = R.string.dt_paycode_unauth_fail;
    }

    public static final int dt_common_calendar = R.string.dt_common_calendar;
    public static final int dt_calendar_time_pattern_week_AT = R.string.dt_calendar_time_pattern_week_AT;
    public static final int dt_calendar_time_pattern_day_AT = R.string.dt_calendar_time_pattern_day_AT;
    public static final int dt_calendar_time_pattern_hour_AT = R.string.dt_calendar_time_pattern_hour_AT;
    public static final int dt_calendar_time_pattern_minute_AT = R.string.dt_calendar_time_pattern_minute_AT;
    public static final int dt_calendar_time_pattern_minute_one_in = R.string.dt_calendar_time_pattern_minute_one_in;
    public static final int dt_im_calendar_entry_desc_suffix = R.string.dt_im_calendar_entry_desc_suffix;

    public static final int is_message_print_enable = R.string.is_message_print_enable;

    public static final int dt_circle_post_to_kankan = R.string.dt_circle_post_to_kankan;
    public static final int dt_circle_post_to_kankan_tips = R.string.dt_circle_post_to_kankan_tips;
    public static final int icon_tishi = R.string.icon_tishi;
    // the circle composer's forward to KanKan (PostToKanKanCallback)
    public static final int dt_send_post_failed = R.string.dt_send_post_failed;
    public static final int dt_circle_post_to_kankan_succeed = R.string.dt_circle_post_to_kankan_succeed;
    public static final int dt_circle_post_to_kankan_and_prev_succeed = R.string.dt_circle_post_to_kankan_and_prev_succeed;
    public static final int dt_circle_post_to_kankan_failed_prev_succeed = R.string.dt_circle_post_to_kankan_failed_prev_succeed;
    public static final int dt_circle_to_see_see = R.string.dt_circle_to_see_see;
}
