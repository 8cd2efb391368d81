package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the meeting views that their classes use.
 */
public class ConfResource {
    public static final class color {
        public static final int ui_common_blue1_color = R.color.ui_common_blue1_color;
        public static final int ui_common_red1_color = R.color.ui_common_red1_color;
    }

    public static final class styleable {
        public static final int[] SlashIconFontView = R.styleable.SlashIconFontView;
        public static final int SlashIconFontView_show_slash = R.styleable.SlashIconFontView_show_slash;
        public static final int SlashIconFontView_show_slash_selected = R.styleable.SlashIconFontView_show_slash_selected;
        public static final int SlashIconFontView_slash_color = R.styleable.SlashIconFontView_slash_color;
        public static final int SlashIconFontView_slash_offset = R.styleable.SlashIconFontView_slash_offset;
    }

    public static final class id {
        public static final int layout_root = R.id.layout_root;
    }

    public static final class layout {
        public static final int fragment_tele_video_conf_running_v3_half_fold_mozi = R.layout.fragment_tele_video_conf_running_v3_half_fold_mozi;
    }

    /** Texts of the meeting dialogs, read from the app's strings when first used. */
    public static final class ConfStringResource {
        public static final String dt_conf_stop_screen_share = ResourceUtils.getString(R.string.dt_conf_stop_screen_share);
        public static final String dt_conf_stop_screen_share_tips = ResourceUtils.getString(R.string.dt_conf_stop_screen_share_tips);
        public static final String dt_conf_stop_screen_share_confirm = ResourceUtils.getString(R.string.dt_conf_stop_screen_share_confirm);
        public static final String dt_common_not_now = ResourceUtils.getString(R.string.dt_common_not_now);
        public static final String cancel = ResourceUtils.getString(R.string.dt_common_cancel);
        public static final String conf_txt_mute_her = ResourceUtils.getString(R.string.conf_txt_mute_her);
        public static final String dt_conf_cancel_mute = ResourceUtils.getString(R.string.dt_conf_cancel_mute);
        public static final String dt_mozi_unmute_authorize_action = ResourceUtils.getString(R.string.dt_mozi_unmute_authorize_action);
        public static final String dt_conf_transfer_host = ResourceUtils.getString(R.string.dt_conf_transfer_host);
        public static final String and_conf_video_conference_recall_txt = ResourceUtils.getString(R.string.and_conf_video_conference_recall_txt);
        public static final String conf_txt_delete_member = ResourceUtils.getString(R.string.conf_txt_delete_member);
        public static final String dt_conf_all_focus_on_him = ResourceUtils.getString(R.string.dt_conf_all_focus_on_him);
        public static final String dt_conf_cancel_sticky_member = ResourceUtils.getString(R.string.dt_conf_cancel_sticky_member);
        public static final String dt_conf_sticky_member = ResourceUtils.getString(R.string.dt_conf_sticky_member);
        public static final String dt_conf_sticky_member_desc = ResourceUtils.getString(R.string.dt_conf_sticky_member_desc);
    }

    /** Ids of the meeting dialogs' views. */
    public static final class ConfResourceId {
        public static final int mute_all_checkbox = R.id.mute_all_checkbox;
    }
}
