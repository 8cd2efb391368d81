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
    }

    public static final class Color2 {
        public static final int ui_common_blue1_color = R.color.ui_common_blue1_color;
    }
}
