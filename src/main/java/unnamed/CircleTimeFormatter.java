package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

/** A post's time as its row shows it: relative ("5 minutes ago") within a week, else the date. */
public final class CircleTimeFormatter {
    public static String formatPostTime(Context context, long time) {
        if (time <= 0) {
            return null;
        }
        long now = System.currentTimeMillis();
        if (now - time < DateUtils.WEEK_IN_MILLIS) {
            return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS).toString();
        }
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE);
    }
}
