package unnamed;

import com.alibaba.android.rimet.R;

/**
 * The calendar's icon-font glyphs: outlined, or filled when selected.
 */
public final class CalendarIcons {

    private CalendarIcons() {
    }

    public static int getIcon(boolean filled) {
        return filled ? R.string.icon_calendar_fill : R.string.icon_calendar;
    }
}
