package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the call record screen.
 */
public class ResourceIds3 {
    public static final class layout {
        public static final int activity_teleconf_record_detail = R.layout.activity_teleconf_record_detail;
        public static final int layout_conf_record_detail_header = R.layout.layout_conf_record_detail_header;
        public static final int layout_conf_record_detail_header_item = R.layout.layout_conf_record_detail_header_item;
    }

    public static final class id {
        public static final int bottom_conf_action_layout = R.id.bottom_conf_action_layout;
        public static final int conf_action_layout = R.id.conf_action_layout;
        public static final int external_contact_icon = R.id.external_contact_icon;
        public static final int grid_users = R.id.grid_users;
        public static final int header_divider = R.id.header_divider;
        public static final int history_records_list = R.id.history_records_list;
        public static final int layout_multi_user_info = R.id.layout_multi_user_info;
        public static final int layout_single_user_number_info = R.id.layout_single_user_number_info;
        public static final int ll_loading = R.id.ll_loading;
        public static final int tv_bottom_conf_action = R.id.tv_bottom_conf_action;
        public static final int tv_conf_action = R.id.tv_conf_action;
        public static final int user_avatar = R.id.user_avatar;
        public static final int user_nick = R.id.user_nick;
        public static final int user_number = R.id.user_number;
        public static final int user_title = R.id.user_title;
    }

    public static final class string {
        public static final int and_chat_copy_is_success = R.string.and_chat_copy_is_success;
        public static final int and_copy_to_clipboard = R.string.and_copy_to_clipboard;
        public static final int conf_txt_free_call_missed = R.string.conf_txt_free_call_missed;
        public static final int dt_add_to_ext_contact = R.string.dt_add_to_ext_contact;
        public static final int dt_conf_callselect_btn_make_call = R.string.dt_conf_callselect_btn_make_call;
        public static final int dt_conference_callcenter_startconference = R.string.dt_conference_callcenter_startconference;
        public static final int dt_contact_profile_externalcontact_follower_recored = R.string.dt_contact_profile_externalcontact_follower_recored;
        public static final int icon_copy = R.string.icon_copy;
        public static final int title_call_details = R.string.title_call_details;
    }
}
