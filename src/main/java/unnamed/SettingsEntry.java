package unnamed;

import com.alibaba.android.calendar.setting.object.ISetting;

/** The drawer's row that opens the calendar settings. */
public class SettingsEntry implements ISetting {
    private final String title;

    public SettingsEntry(String title) {
        this.title = title;
    }

    @Override
    public String getBizId() {
        return "settings";
    }

    @Override
    public String getTitle() {
        return title;
    }
}
