package com.alibaba.android.calendar.base.interfaces;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.android.calendar.enumeration.EnumCalendarMode;

/**
 * The schedule page as a fragment, which the schedule list screen hosts: its layout, the back
 * press it may take, the day it shows, its view mode and the links it is opened with again.
 */
public abstract class CalendarFragment extends Fragment {
    protected View rootView;

    public abstract int getLayoutId();

    /** True when the page took the back press (it closed its drawer or menu). */
    public abstract boolean handleBackPressed();

    /** The day the page shows. */
    public abstract long getCurrentTime();

    public abstract void switchCalendarMode(EnumCalendarMode mode);

    public abstract void onNewIntent(Intent intent);

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public String getPageSpmCnt() {
        return null;
    }
}
