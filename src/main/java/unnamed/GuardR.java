package unnamed;

import com.alibaba.android.rimet.R;

/**
 * Resources of the door-guard screens.
 */
public final class GuardR {

    public static final class string {
        public static final int dt_door_guard_beacon_permission_set = R.string.dt_door_guard_beacon_permission_set;
        public static final int dt_device_bluetooth_settings_confirm = R.string.dt_device_bluetooth_settings_confirm;
        public static final int cancel = R.string.cancel;
    }
}
