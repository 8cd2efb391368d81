package unnamed;

import java.util.Calendar;

/**
 * The lunar text the calendar views write under a day.
 */
public abstract class LunarFestivalBase {

    public abstract String getFestivalText(Calendar calendar);

    public abstract boolean isLunarFestivalEnabled();
}
