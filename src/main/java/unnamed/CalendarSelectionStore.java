package unnamed;

import android.text.TextUtils;

import com.alibaba.android.calendar.enumeration.EnumCalendarMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What the person picked for the schedule, kept across starts: the view mode (day by default),
 * whether mail calendars are shown, and the device calendars shown.
 */
public final class CalendarSelectionStore {
    private static final String KEY_MODE = "calendar_view_mode";
    private static final String KEY_MAIL = "calendar_show_mail";
    private static final String KEY_SYSTEM = "calendar_system_folder_ids";
    private static CalendarSelectionStore instance;

    public final List<String> systemFolderIds = new ArrayList<>();

    private CalendarSelectionStore() {
        String ids = PreferenceUtils.getString(AppContextHolder3.getInstance().getContext(), KEY_SYSTEM);
        if (!TextUtils.isEmpty(ids)) {
            systemFolderIds.addAll(Arrays.asList(ids.split(",")));
        }
    }

    public static synchronized CalendarSelectionStore getInstance() {
        if (instance == null) {
            instance = new CalendarSelectionStore();
        }
        return instance;
    }

    public static EnumCalendarMode getCurrentMode() {
        EnumCalendarMode mode = EnumCalendarMode.fromViewType(
                PreferenceUtils.getString(AppContextHolder3.getInstance().getContext(), KEY_MODE));
        return mode == null ? EnumCalendarMode.DIURNAL : mode;
    }

    public static void saveMode(EnumCalendarMode mode) {
        PreferenceUtils.put(KEY_MODE, mode.viewType);
    }

    public static boolean isMailSelected() {
        return PreferenceUtils.getBoolean(KEY_MAIL, true);
    }

    public static void selectMail(boolean selected) {
        PreferenceUtils.put(KEY_MAIL, selected);
    }

    public void saveSystemFolders() {
        PreferenceUtils.put(KEY_SYSTEM, TextUtils.join(",", systemFolderIds));
    }
}
