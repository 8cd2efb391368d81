package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the meeting part that its classes use; Flags are switches kept as string resources.
 */
public class ConfigKeys {
    public static final class Flags {
        public static final int is_conf_inter_share_enable = R.string.is_conf_inter_share_enable;
        public static final int is_conf_result_page_enable = R.string.is_conf_result_page_enable;
    }

    public static final class id {
        public static final int tv_contact_header = R.id.tv_contact_header;
        public static final int tv_caller_nick = R.id.tv_caller_nick;
        public static final int tv_caller_position = R.id.tv_caller_position;
        public static final int tv_caller_company = R.id.tv_caller_company;
        public static final int img_close = R.id.img_close;
        public static final int caller_avatar = R.id.caller_avatar;
        public static final int tv_caller_labels = R.id.tv_caller_labels;
        public static final int rl_work_number = R.id.rl_work_number;
        public static final int tv_caller_information = R.id.tv_caller_information;
        public static final int tv_caller_title = R.id.tv_caller_title;
        public static final int tv_tips = R.id.tv_tips;
        public static final int conf_bottom_sheet_item_content = R.id.conf_bottom_sheet_item_content;
        public static final int conf_bottom_sheet_item_footnote = R.id.conf_bottom_sheet_item_footnote;
        public static final int conf_bottom_sheet_item_reddot = R.id.conf_bottom_sheet_item_reddot;
    }

    public static final class string {
        public static final int app_name = R.string.app_name;
        public static final int dt_conference_dingtalk_web_homepage = R.string.dt_conference_dingtalk_web_homepage;
        public static final int conf_txt_floating_title = R.string.conf_txt_floating_title;
        public static final int conf_txt_floating_tips = R.string.conf_txt_floating_tips;
    }

    public static final class drawable {
        public static final int dingtalk_phone_photo = R.drawable.dingtalk_phone_photo;
    }

    /** The meeting bottom sheet's rows (BottomSheetAdapter, BottomSheetViewHolder). */
    public static final class layout {
        public static final int layout_conf_bottom_sheet_item = R.layout.layout_conf_bottom_sheet_item;
    }
}
