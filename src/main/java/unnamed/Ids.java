package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the ding-kit bar's plug-ins.
 */
public final class Ids {
    public static final int icon_Attendance = R.string.icon_Attendance;
    public static final int dt_common_attendance = R.string.dt_common_attendance;
    public static final int icon_lightning = R.string.icon_lightning;
    public static final int ding_chat_menu = R.string.ding_chat_menu;
    public static final int dt_im_dingkitbar_attendance_guide_title = R.string.dt_im_dingkitbar_attendance_guide_title;
    public static final int dt_im_dingkitbar_attendance_guide_content = R.string.dt_im_dingkitbar_attendance_guide_content;
    public static final int dt_im_dingkitbar_attendance_guide_cancel = R.string.dt_im_dingkitbar_attendance_guide_cancel;
    public static final int dt_im_dingkitbar_attendance_guide_confirm = R.string.dt_im_dingkitbar_attendance_guide_confirm;

    private Ids() {
    }

    public static final int dt_common_calendar = R.string.dt_common_calendar;
}
