package unnamed;

/**
 * The resources that the attendance screens use, by kind.
 */
public final class AppResources3 {

    private AppResources3() {
    }

    public static final class layout {
        public static final int activity_attend_settings = R.layout.activity_attend_settings;
        public static final int item_attendance_org_header = R.layout.item_attendance_org_header;
    }

    public static final class attr {
        public static final int listPopupWindowStyle = android.R.attr.listPopupWindowStyle;
    }

    public static final class style {
        public static final int DtTheme_Widget_ListPopupWindow = R.style.DtTheme_Widget_ListPopupWindow;
    }

    public static final class drawable {
        public static final int attendance_org_list_popwindow_divider = R.drawable.attendance_org_list_popwindow_divider;
    }

    public static final class id {
        public static final int setting_attendance_home_entrance = R.id.setting_attendance_home_entrance;
    }

    public static final class string {
        public static final int dt_settings_page_title_attendance = R.string.dt_settings_page_title_attendance;
        public static final int dt_settings_toast_attendance_home_entrance = R.string.dt_settings_toast_attendance_home_entrance;
    }
}
