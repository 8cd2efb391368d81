package unnamed;

/**
 * The resources that the attendance screens use, by kind.
 */
public final class AppResources3 {

    private AppResources3() {
    }

    public static final class layout {
        public static final int activity_attend_settings = R.layout.activity_attend_settings;
    }

    public static final class id {
        public static final int setting_attendance_home_entrance = R.id.setting_attendance_home_entrance;
    }

    public static final class string {
        public static final int dt_settings_page_title_attendance = R.string.dt_settings_page_title_attendance;
        public static final int dt_settings_toast_attendance_home_entrance = R.string.dt_settings_toast_attendance_home_entrance;
    }
}
