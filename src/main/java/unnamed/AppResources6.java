package unnamed;

/**
 * Resources of the work (OA) module that its classes use.
 */
public class AppResources6 {
    public static final class layout {
        public static final int activity_customized_oa_fragment = R.layout.activity_customized_oa_fragment;
        public static final int fragment_oa_container = R.layout.fragment_oa_container;
        public static final int item_calendar_text = R.layout.item_calendar_text;
        public static final int item_calendar_header = R.layout.item_calendar_header;
        public static final int item_calendar_journal = R.layout.item_calendar_journal;
        public static final int item_calendar_journal_item = R.layout.item_calendar_journal_item;
        public static final int item_calendar_avatar = R.layout.item_calendar_avatar;
        public static final int item_calendar_avatar_cell = R.layout.item_calendar_avatar_cell;
    }

    public static final class id {
        public static final int fl_container = R.id.fl_container;
        public static final int fragment_container = R.id.fragment_container;
        public static final int loading_root = R.id.loading_root;
        public static final int ll_loading = R.id.ll_loading;
        public static final int ll_error = R.id.ll_error;
        public static final int la_loading = R.id.la_loading;
        public static final int btn_refresh = R.id.btn_refresh;
        public static final int fl_header = R.id.fl_header;
        public static final int calendar_text_content = R.id.calendar_text_content;
        public static final int calendar_header_icon = R.id.calendar_header_icon;
        public static final int calendar_header_title = R.id.calendar_header_title;
        public static final int calendar_header_link = R.id.calendar_header_link;
        public static final int calendar_journal_title = R.id.calendar_journal_title;
        public static final int calendar_journal_key = R.id.calendar_journal_key;
        public static final int calendar_avatar_header = R.id.calendar_avatar_header;
        public static final int calendar_avatar_content = R.id.calendar_avatar_content;
        public static final int calendar_avatar_icon = R.id.calendar_avatar_icon;
        public static final int calendar_avatar_name = R.id.calendar_avatar_name;
        public static final int calendar_journal_value = R.id.calendar_journal_value;
    }

    public static final class color {
        public static final int ui_common_fg_z1_color = R.color.ui_common_fg_z1_color;
        public static final int ui_common_tips_bg_color = R.color.ui_common_tips_bg_color;
    }

    public static final class string {
        public static final int dt_oa_app_center = R.string.dt_oa_app_center;
        public static final int is_app_center_enabled = R.string.is_app_center_enabled;
        public static final int flavor_default_oa_homepage = R.string.flavor_default_oa_homepage;
    }
}
