package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the meeting part's call menus.
 */
public class TeleConfR {
    public static final class string {
        public static final int XDS_Mute2 = R.string.XDS_Mute2;
        public static final int dt_conf_call_actionsheet_encryption_subtitle = R.string.dt_conf_call_actionsheet_encryption_subtitle;
        public static final int dt_conf_call_list_short_number_title = R.string.dt_conf_call_list_short_number_title;
        public static final int dt_conf_callselect_btn_make_call = R.string.dt_conf_callselect_btn_make_call;
        public static final int dt_conf_voip_free = R.string.dt_conf_voip_free;
        public static final int dt_conference_bizcall_employee_free = R.string.dt_conference_bizcall_employee_free;
        public static final int dt_conference_bizcall_name = R.string.dt_conference_bizcall_name;
        public static final int dt_conference_call_each_other_free = R.string.dt_conference_call_each_other_free;
        public static final int dt_conference_single_normalcall = R.string.dt_conference_single_normalcall;
        public static final int dt_conference_start_btntitle_voipconf = R.string.dt_conference_start_btntitle_voipconf;
        public static final int icon_XDS_FrameMeeting = R.string.icon_XDS_FrameMeeting;
        public static final int icon_mobilephone = R.string.icon_mobilephone;
        public static final int icon_video = R.string.icon_video;
        public static final int icon_workphone = R.string.icon_workphone;
    }
}
