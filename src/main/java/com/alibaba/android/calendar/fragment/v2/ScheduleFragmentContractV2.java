package com.alibaba.android.calendar.fragment.v2;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.alibaba.android.calendar.enumeration.EnumCalendarMode;
import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;
import com.alibaba.android.calendar.list.adapter.CalendarEventAdapter;
import com.alibaba.android.calendar.list.data.object.IEvent;
import com.alibaba.android.calendar.widget.ICalendarDayViewAdapter;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;
import com.alibaba.android.calendar.widget.weekview.adapter.WeekViewAdapterV2;

import java.util.Calendar;
import java.util.List;

import unnamed.CalendarDateConverter;
import unnamed.CalendarShareRisk;

/**
 * The schedule screen's view (the fragment) and its presenter ({@code SchedulePresenter}).
 */
public interface ScheduleFragmentContractV2 {

    interface View {
        Fragment getFragment();

        Activity getActivity();

        boolean isActive();

        boolean isVisible();

        void setMonthViewAdapter(ICalendarDayViewAdapter adapter);

        void setWeekViewAdapter(ICalendarDayViewAdapter adapter);

        void setFullMonthViewAdapter(ICalendarDayViewAdapter adapter);

        void setCalendarEventListAdapter(CalendarEventAdapter adapter);

        void initCalendarDiurnalViewPager(Calendar calendar);

        void showProgressBar();

        void dismissProgressBar();

        int getFullMonthViewHeight();

        android.view.View getFullMonthViewPager();

        void changeToSelectedDay();

        void changeDiurnalViewPager();

        void refreshDate(long millis);

        void refreshWeekTitleIndex(long millis);

        void refreshDayAndWeekday(IEvent event, boolean lightColor);

        void refreshMonthAndWeekView();

        void refreshFullMonthView();

        void refreshDiurnalView();

        void refreshCustomWeekView();

        void setCustomWeekViewAdapter(WeekViewAdapterV2 adapter);

        void changeToSelectedDayForCustomWeekView(Calendar calendar);

        void showCalendarShareRiskDialog(CalendarShareRisk risk);

        void refreshOneWeekStartDay(EnumCalendarOneWeekStartDay startDay);

        void refreshListFooter();

        void scrollListViewToPosition(int position, int top);

        boolean isDiurnalMode();

        boolean isThreeDiurnalMode();

        boolean isListMode();

        boolean isFullMonthMode();

        void refreshCalendarDrawerAliMailFolders();
    }

    interface Presenter {
        boolean isInShareSchedulePage();

        void onNewIntent(Bundle bundle);

        void handleIntent();

        void destroy();

        Calendar getCurCalendar();

        void changeToSelectedDay(long millis);

        void tryCheckFolder(String folderId);

        void onMonthViewItemSelected(CalendarDateConverter date);

        void onWeekViewItemSelected(CalendarDateConverter date);

        void changeDiurnalOrListView();

        void renderSkinView(boolean selected);

        void onFullMonthViewItemClicked(android.view.View view, CalendarDateConverter date);

        void onFullMonthViewItemSelected(CalendarDateConverter date);

        void loadAllEvent(CalendarDateConverter date);

        void preloadMinimumScreenNeedEvent(EnumCalendarMode mode, CalendarDateConverter date);

        void loadSystemEvent();

        void loadMailEvent();

        void loadLocalEvent(boolean force);

        List<ICalendarViewEvent> listDayEvents(boolean includeAllDay, boolean includeCrossDay, long dayMillis);

        void initListCalendarEventAdapter();

        void initHeaderWeekAndMonthViewAdapter();

        void initFullMonthCalendarDayViewAdapter();

        void initCustomWeekViewAdapter();

        void syncMailEvents();

        void syncMailFolders();

        void requestRefresh(boolean delayed);

        void recordListViewScrollPosition(int position, int offset);

        void requestCreateCalendar(long startMillis, long endMillis);

        void onTouchScrolled(int position);

        void refreshDayAndWeekday(int position, boolean lightColor);

        void tryUploadReportData();

        void stopCalendarShareToUsers(List<Long> userIds);

        EnumCalendarOneWeekStartDay getCalendarOneWeekStartDay();

        void init();
    }
}
