/*
 * Routes the calendar screens' font scaling through a calendar-specific preference. On API 17 and
 * later, the Context handed to updateFontScaleForV17 is replaced with the one returned by
 * CalendarFontScale.applyFontScale. On older releases, updateFontScale writes the mapped
 * preference straight into the shared resource Configuration, but only while the font-scale flag
 * is on.
 */
package com.alibaba.android.calendar.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import unnamed.CalendarFlags;
import unnamed.CalendarFontScale;
import unnamed.Logger2;

public class CalendarBaseActivity extends DingtalkBaseActivity {
    @Override
    public Context updateFontScaleForV17(Context context) {
        return CalendarFontScale.applyFontScale(context);
    }

    @Override
    public void updateFontScale() {
        if (CalendarFlags.isFontScaleEnabled()) {
            if(getResources() == null) {
                Logger2.log(new String[]{"getResources failed"});
                return;
            }
            try {
                // On JELLY_BEAN_MR1 and later this branch is skipped, so the method changes
                // nothing there.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1){
                    final float fontScale = CalendarFontScale.mapFontScale(CalendarFontScale.getFontScalePref());
                    Configuration configuration = getResources().getConfiguration();
                    // The write is skipped when the scale already matches, so updateConfiguration
                    // runs only when the preference differs from the current scale.
                    if(configuration.fontScale != fontScale) {
                        configuration.fontScale = fontScale;
                        Logger2.log(new String[]{"set scale:" + String.valueOf(fontScale)});
                        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
                    }
                }
            } catch (Exception e) { //NOSONAR
                // Any failure while reading, mapping or applying the scale is logged and
                // swallowed, which leaves the previous configuration in place.
                Logger2.log(new String[]{e.getMessage()});
            }
        }
    }

}
