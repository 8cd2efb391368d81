/*
 * Shows the calendar entrance, whose title follows the latest schedule. The schedule listener
 * builds either the plain calendar title, a prefix followed by a highlighted schedule title, or a
 * relative-time text, and refreshes the host when the text or hasSchedule changes. hasSchedule
 * drives the width the entrance asks for, and notifyWidthModeChange trims an optional suffix for
 * narrow modes. init registers the listener and destroy removes it.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.calendar.base.interfaces.OnLatestScheduleChangeListener;
import com.alibaba.android.dingtalk.extension.action.Iconfont;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpHomeEntrance;

@RegisterPlugin("im_session_dingKitBar_calendar")
public class CalendarPlugin extends DingKitBarPlugin {
    private static final String TAG = "DingKitBarCalenderPlugin";

    /**
     * Title is replaced by the schedule listener and by notifyWidthModeChange.
     */
    private EntranceItem entranceItem = new EntranceItem();
    private boolean hasSchedule = false;
    /**
     * Full title last built by the listener, suffix included; notifyWidthModeChange derives the
     * shown title from it so NORMAL mode can restore the whole text.
     */
    private CharSequence entryDesc;

    /**
     * A null schedule or a named schedule without a title resets to the plain title; every
     * non-null schedule ends with a host refresh, whether or not the text changed.
     */
    private final OnLatestScheduleChangeListener scheduleListener = new OnLatestScheduleChangeListener() {
        @Override
        public final void onChange(LatestSchedule latestSchedule) {
            if (latestSchedule == null) {
                CharSequence entryDesc = ResourceUtils4.getString(Ids.dt_common_calendar);
                if (hasSchedule != false || !TextUtils.equals(CalendarPlugin.this.entryDesc, entryDesc)) {
                    hasSchedule = false;
                    entranceItem.title = entryDesc;
                    CalendarPlugin.this.entryDesc = entryDesc;
                    host.refresh();
                }
                return;
            }
            CharSequence entryDesc = null;
            if (latestSchedule instanceof NamedSchedule) {
                NamedSchedule s = (NamedSchedule)latestSchedule;
                if (TextUtils.isEmpty(s.title)) {
                    entryDesc = ResourceUtils4.getString(Ids.dt_common_calendar);
                    if (hasSchedule != false || !TextUtils.equals(CalendarPlugin.this.entryDesc, entryDesc)) {
                        hasSchedule = false;
                        entranceItem.title = entryDesc;
                        CalendarPlugin.this.entryDesc = entryDesc;
                        host.refresh();
                    }
                } else {
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ResourceUtils4.getColor(ColorRes.ui_common_red1_color));
                    final String calendarStr = ResourceUtils4.getString(StringRes.dt_common_calendar);
                    entryDesc = StringUtils2.join(calendarStr, " ", s.title);
                    SpannableString span = new SpannableString(entryDesc);
                    // Highlight starts right after the prefix: with an 8-character prefix it
                    // covers index 8 to the end, that is the space and the title.
                    span.setSpan(foregroundColorSpan, calendarStr.length(), span.length(), 33);
                    entryDesc = span;
                    if (true != hasSchedule || !TextUtils.equals(CalendarPlugin.this.entryDesc, entryDesc)) {
                        hasSchedule = true;
                        entranceItem.title = entryDesc;
                        CalendarPlugin.this.entryDesc = entryDesc;
                        host.refresh();
                    }
                }
            } else {
                // Picks the largest unit with a non-zero count: 90 minutes gives 0 weeks and 0
                // days, 1 hour, so the hour pattern with "1"; under one minute falls through to
                // the one-minute text.
                long diff = latestSchedule.startTime;
                long weeks = diff / DateUtils.WEEK_IN_MILLIS;
                long days = diff / DateUtils.DAY_IN_MILLIS;
                long hours = diff / DateUtils.HOUR_IN_MILLIS;
                long minutes = diff / DateUtils.MINUTE_IN_MILLIS;
                final Context context = AppContextHolder3.getInstance().getContext();
                final Resources res = context.getResources();
                String desc = weeks > 0 ? res.getString(StringRes.dt_calendar_time_pattern_week_AT, String.valueOf(weeks)) :
                    (days > 0 ? res.getString(StringRes.dt_calendar_time_pattern_day_AT, String.valueOf(days)) :
                        (hours > 0 ? res.getString(StringRes.dt_calendar_time_pattern_hour_AT, String.valueOf(hours)) :
                            (minutes > 0 ? res.getString(StringRes.dt_calendar_time_pattern_minute_AT, String.valueOf(minutes)) :
                                res.getString(StringRes.dt_calendar_time_pattern_minute_one_in))));
                // Red when the value is at most 15 minutes, which includes zero and negative
                // values.
                ForegroundColorSpan foregroundColorSpan = diff / DateUtils.MINUTE_IN_MILLIS <= 15 ? new ForegroundColorSpan(ResourceUtils4.getColor(ColorRes.ui_common_red1_color)) : null;
                // Tablets and foldable screens get the suffix appended; notifyWidthModeChange
                // removes it again in non-normal width modes.
                SpannableString span = CompatChecker.isTabletDevice() || ActivityUtils2.isFoldScreen() ?
                    new SpannableString(StringUtils2.join(desc, ResourceUtils4.getString(StringRes.dt_im_calendar_entry_desc_suffix))) :
                    new SpannableString(desc);
                // Colour covers only the time text, never the suffix.
                if (null != foregroundColorSpan) span.setSpan(foregroundColorSpan, 0, desc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                entryDesc = span;
                if (true != hasSchedule || !TextUtils.equals(CalendarPlugin.this.entryDesc, entryDesc)) {
                    hasSchedule = true;
                    entranceItem.title = entryDesc;
                    CalendarPlugin.this.entryDesc = entryDesc;
                    host.refresh();
                }
            }
            host.refresh();
        }
    };

    @Override
    public final void init() {
        // Sets the default title and seeds entryDesc with it, so the listener's equality check has
        // a baseline.
        entranceItem.icon = new Iconfont(CalendarIcons.getIcon(false));
        entranceItem.title = ResourceUtils4.getString(Ids.dt_common_calendar);
        entryDesc = entranceItem.title;
        CalendarInterface.getInstance().addLatestScheduleChangeListener(scheduleListener);
    }

    @Override
    public boolean isVisible() {
        return DingKitStickHeader.isSettingAllowed("calendar");
    }

    @Override
    public EntranceItem getEntranceItem() {
        // Each call starts a task that preloads calendar data.
        ActivityUtils2.createTask(TAG).start(new CalendarStartTask(this));
        return entranceItem;
    }

    @Override
    public int getRequiredWidth(int containerWidth) {
        // Integer share of the container: 296 gives 108, 592 gives 216; no width is requested
        // without a schedule.
        return hasSchedule ? containerWidth * 108 / 296 : 0;
    }

    @Override
    public void notifyWidthModeChange(EpHomeEntrance.WidthCalculateMode mode) {
        CharSequence title = entryDesc;
        // In any mode other than NORMAL, the title is cut at the first occurrence of the suffix; a
        // title without it stays whole.
        if (mode != EpHomeEntrance.WidthCalculateMode.NORMAL && title != null) {
            int suffixIndex = title.toString().indexOf(ResourceUtils4.getString(StringRes.dt_im_calendar_entry_desc_suffix));
            if (suffixIndex >= 0) {
                title = title.subSequence(0, suffixIndex);
            }
        }
        entranceItem.title = title;
    }

    @Override
    public void destroy() {
        CalendarInterface.getInstance().removeLatestScheduleChangeListener(scheduleListener);
    }

    @Override
    public void onClick(View v) {
        Logger4.info(TAG, "calendar tab onclick");
        CalendarInterface.getInstance().startCalendarHome(getHostContext(), null);
        EventTracker.trackEvent("im_500_style_calendar_entry_click");
    }
}
