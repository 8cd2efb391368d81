package unnamed;

/**
 * Resources of the minutes module that its recording classes use.
 */
public class AppResources11 {
    public static final class StringIds {
        public static final int dt_flash_minutes_connection_timeout = R.string.dt_flash_minutes_connection_timeout;
        public static final int dt_flash_minutes_params_error = R.string.dt_flash_minutes_params_error;
        public static final int dt_flash_minutes_recording_please_waiting = R.string.dt_flash_minutes_recording_please_waiting;
        public static final int dt_flash_minutes_request_fail = R.string.dt_flash_minutes_request_fail;
        public static final int dt_offline_flash_minutes_create_title = R.string.dt_offline_flash_minutes_create_title;
        public static final int dt_flash_minutes_common_title = R.string.dt_flash_minutes_common_title;
        public static final int dt_flash_minutes_audio_conf = R.string.dt_flash_minutes_audio_conf;
        public static final int dt_reaction_icon_comment = R.string.dt_reaction_icon_comment;
        public static final int dt_flash_minutes_summary = R.string.dt_flash_minutes_summary;
        public static final int icon_flashminutes = R.string.icon_flashminutes;
        public static final int icon_talkroom = R.string.icon_talkroom;
        public static final int icon_filecomment_outlined = R.string.icon_filecomment_outlined;
        public static final int icon_edit = R.string.icon_edit;
        public static final int dt_flash_minutes_import_live = R.string.dt_flash_minutes_import_live;
        public static final int dt_flash_minutes_live_guide_tip = R.string.dt_flash_minutes_live_guide_tip;
        public static final int dt_i_know = R.string.dt_i_know;
        public static final int icon_live = R.string.icon_live;
        public static final int dt_flash_minutes_title = R.string.dt_flash_minutes_title;
        public static final int dt_flash_minutes_org_no_permission_tip = R.string.dt_flash_minutes_org_no_permission_tip;
        public static final int dt_flash_minutes_rights_has_apply = R.string.dt_flash_minutes_rights_has_apply;
    }

    public static final class LayoutIds {
        public static final int flash_minutes_offline_list_fragment_layout = R.layout.flash_minutes_offline_list_fragment_layout;
        public static final int flash_minutes_work_platform_title_layout = R.layout.flash_minutes_work_platform_title_layout;
        public static final int activity_flash_minutes_list = R.layout.activity_flash_minutes_list;
    }

    public static final class IdRes {
        public static final int doc_webview_container = R.id.doc_webview_container;
        public static final int back_button = R.id.back_button;
        public static final int more_button = R.id.more_button;
        public static final int fragment_container = R.id.fragment_container;
        public static final int video_player_container = R.id.video_player_container;
        public static final int video_player_controller_container = R.id.video_player_controller_container;
    }

    public static final class DrawableIds {
        public static final int flash_minutes_bg_running_controller_top_corner_drawable_v2 = R.drawable.flash_minutes_bg_running_controller_top_corner_drawable_v2;
    }

    public static final class Color2 {
        public static final int ui_common_blue1_color = R.color.ui_common_blue1_color;
        public static final int flash_minutes_detail_tab_selector = R.color.flash_minutes_detail_tab_selector;
    }
}
