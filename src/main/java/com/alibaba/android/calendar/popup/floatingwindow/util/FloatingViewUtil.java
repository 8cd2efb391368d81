package com.alibaba.android.calendar.popup.floatingwindow.util;

import android.content.Context;
import android.text.SpannableString;

import unnamed.AppContextHolder3;
import unnamed.AppUtils;
import unnamed.FloatNoticeV2;
import unnamed.R;

public final class FloatingViewUtil {

    private FloatingViewUtil() {
    }

    /** How soon the event starts ("Starts in 5 min", "Starting now"); empty once it began or for an all-day event. */
    public static SpannableString buildTimeTitle(FloatNoticeV2 notice) {
        long left = notice.mStartTime - AppUtils.getCurrentTime();
        Context context = AppContextHolder3.getInstance().getContext();
        if (notice.mAllDayEvent || left <= 0) {
            return new SpannableString("");
        }
        if (left <= 60000L) {
            return new SpannableString(context.getString(R.string.calendar_float_starting_now));
        }
        return new SpannableString(context.getString(R.string.calendar_float_starts_in_AT, String.valueOf((left + 59999L) / 60000L)));
    }
}
