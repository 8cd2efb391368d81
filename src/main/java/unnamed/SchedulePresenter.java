/*
 * Presenter behind the schedule screen. It picks an event manager from the arguments: a user's
 * shared schedule when user_id is positive, otherwise the local one. It keeps the selected day in
 * curCalendar at local midnight and drives the view's month, header week, full-month, list,
 * diurnal and three-day displays. Data callbacks, broadcasts, setting changes and mail listeners
 * end in work posted on MainHandler2's handler, mostly removed and re-posted so bursts collapse
 * into one run. init must run after construction to create adapters and register listeners, and
 * destroy undoes those registrations.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.android.calendar.adapter.BaseCalendarDayViewAdapter;
import com.alibaba.android.calendar.adapter.BaseCalendarDayViewHolder;
import com.alibaba.android.calendar.data.callback.SingleCallback;
import com.alibaba.android.calendar.data.listener.OnCalendarDataChangedListener;
import com.alibaba.android.calendar.data.listener.OnHolidayArrangementChangedListener;
import com.alibaba.android.calendar.data.manager.ForecastWeatherManager;
import com.alibaba.android.calendar.data.manager.ICalendarEventManager;
import com.alibaba.android.calendar.enumeration.EnumCalendarMode;
import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;
import com.alibaba.android.calendar.fragment.v2.ScheduleFragmentContractV2;
import com.alibaba.android.calendar.list.adapter.CalendarEventAdapter;
import com.alibaba.android.calendar.list.data.object.IEvent;
import com.alibaba.android.calendar.manager.FullMonthCalendarDetailPopupWindowManager;
import com.alibaba.android.calendar.util.CalendarEventEditConfirmUtil;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;
import com.alibaba.android.calendar.widget.weekview.adapter.WeekViewAdapterV2;
import com.alibaba.android.dingtalkbase.tools.CloudSettingMemCache;
import com.alibaba.dingtalk.cmailbase.calendar.MailCalendarInterface;
import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public final class SchedulePresenter implements ScheduleFragmentContractV2.Presenter {
    /**
     * List-mode rows last built by refreshRunnable. findDayPosition and findSelectedEventPosition
     * search this list, and the list adapter receives it.
     */
    private final List<IEvent> events = new ArrayList<>();
    /**
     * Refresh work posted by requestRefresh, which updates only the displays of the view's current
     * mode. destroy sets it to null, after which requestRefresh posts nothing.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public final void run() {
            if (SchedulePresenter.this.view == null) {
                return;
            }
            // Diurnal and list modes also redraw the month and week headers before their own
            // display.
            if (SchedulePresenter.this.view.isDiurnalMode()) {
                SchedulePresenter.this.view.refreshMonthAndWeekView();
                SchedulePresenter.this.view.refreshDiurnalView();
            } else if (SchedulePresenter.this.view.isListMode()) {
                SchedulePresenter.this.view.refreshMonthAndWeekView();
                SchedulePresenter schedulePresenter = SchedulePresenter.this;
                // The list rebuild waits until init has run, the view is active and a day is
                // selected. Early data callbacks therefore only refresh the headers.
                if (schedulePresenter.initialized && schedulePresenter.view.isActive() && schedulePresenter.curCalendar != null) {
                    List<IEvent> listEventsForListView = schedulePresenter.eventManager.listEventsForListView();
                    // The list is cleared before refilling, so a null result from the event
                    // manager leaves it empty rather than holding old rows.
                    schedulePresenter.events.clear();
                    if (listEventsForListView != null) {
                        schedulePresenter.events.addAll(listEventsForListView);
                    }
                    Logger2.log("[ScheduleFragmentPresenter] refreshListView  buildListViewData size=",
                            listEventsForListView == null ? "0" : String.valueOf(listEventsForListView.size()));
                    if (schedulePresenter.listEventAdapter != null) {
                        schedulePresenter.listEventAdapter.setData(schedulePresenter.events);
                    }
                    schedulePresenter.view.refreshListFooter();
                    schedulePresenter.scrollListViewToSelected();
                }
            } else if (SchedulePresenter.this.view.isThreeDiurnalMode()) {
                SchedulePresenter schedulePresenter2 = SchedulePresenter.this;
                if (!schedulePresenter2.view.isThreeDiurnalMode()) {
                    Logger2.log(new String[]{"[ScheduleFragmentPresenter] updateWeekViewAdapter not three diurnal mode, no bind data"});
                } else {
                    List<ICalendarViewEvent> listEventsForWeekView = schedulePresenter2.eventManager.listEventsForWeekView();
                    if (listEventsForWeekView != null) {
                        // A failure inside the week view adapter is logged and swallowed, so the
                        // custom week view refresh below still runs.
                        try {
                            if (schedulePresenter2.customWeekViewAdapter != null) {
                                schedulePresenter2.customWeekViewAdapter.setEvents(listEventsForWeekView);
                            }
                        } catch (Throwable th) {
                            Logger2.log("updateWeekViewAdapter e=", Log.getStackTraceString(th));
                        }
                    }
                }
                SchedulePresenter.this.view.refreshCustomWeekView();
            } else if (SchedulePresenter.this.view.isFullMonthMode()) {
                SchedulePresenter.this.view.refreshFullMonthView();
            }
        }
    };
    /**
     * Shared by the month, header week and full-month adapters. It answers whether a day has
     * events and lists a day's events, including all-day and cross-day ones, from the current
     * event manager.
     */
    private final BaseCalendarDayViewHolder.OnDayEvenDelegate dayEventDelegate = new BaseCalendarDayViewHolder.OnDayEvenDelegate() {
        @Override
        public final boolean hasEvents(long j) {
            return SchedulePresenter.this.eventManager.hasEvents(j);
        }

        @Override
        public final List<ICalendarViewEvent> getDayEventsForDiurnalView(long j) {
            return SchedulePresenter.this.eventManager.listDayEvents(true, true, j);
        }
    };
    /**
     * Used by the month and header week adapters; the new date reaches the view only in list or
     * diurnal mode.
     */
    private final BaseCalendarDayViewAdapter.OnSelectedDayChangeListener monthSelectedDayListener = new BaseCalendarDayViewAdapter.OnSelectedDayChangeListener() {
        @Override
        public final void onChanged(long j) {
            if (SchedulePresenter.this.view.isListMode() || SchedulePresenter.this.view.isDiurnalMode()) {
                SchedulePresenter.this.view.refreshDate(j);
            }
        }
    };
    /**
     * Used by the full-month adapter; it passes the date to the view only in full-month mode.
     */
    private final BaseCalendarDayViewAdapter.OnSelectedDayChangeListener fullMonthSelectedDayListener = new BaseCalendarDayViewAdapter.OnSelectedDayChangeListener() {
        @Override
        public final void onChanged(long j) {
            if (SchedulePresenter.this.view.isFullMonthMode()) {
                SchedulePresenter.this.view.refreshDate(j);
            }
        }
    };
    /**
     * Posted 60 s after tryUploadReportData. It uploads only if the view is still active when it
     * runs, and destroy removes any pending run.
     */
    private final Runnable uploadReportRunnable = new Runnable() {
        @Override
        public final void run() {
            if (SchedulePresenter.this.view.isActive()) {
                CalendarDataCenter.getInstance().tryUploadReport();
            }
        }
    };
    private final MailAccountListenerAdapter accountListener = new MailAccountListenerAdapter() {
        @Override
        public final void onAccountLogin(String str) {
            Logger2.log("[ScheduleFragmentPresenter]onAccountLogin accountName=", str);
            // The folder refresh runs 2 s after login and is skipped if the activity is gone by
            // then.
            MainHandler2.getHandler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    if (ActivityUtils2.isActivityAlive(SchedulePresenter.this.view.getActivity())) {
                        SchedulePresenter.this.view.refreshCalendarDrawerAliMailFolders();
                    }
                }
            }, 2000);
            PreferenceUtils.putBoolean("pref_key_calendar_ali_mail_not_login_red_dot", false);
            SyncStateManager.notifyAccountLogin();
        }

        @Override
        public final void onAccountLogout(String str) {
            Logger2.log("[ScheduleFragmentPresenter]onAccountLogout accountName=", str);
            // Cached mail folders are cleared before the drawer refresh, so the logged-out
            // account's folders disappear.
            CalendarDataCenter.getInstance().clearAliMailFolders();
            SchedulePresenter.this.view.refreshCalendarDrawerAliMailFolders();
        }
    };
    private final MailCalendarInterface.FolderListener folderListener = new MailCalendarInterface.FolderListener() {
        @Override
        public final void onFolderChanged(String str) {
            Logger2.log("[ScheduleFragmentPresenter]onFolderChanged folderName=", str);
            SchedulePresenter.this.view.refreshCalendarDrawerAliMailFolders();
        }
    };
    /**
     * The four load runnables share one pattern. They read curCalendar when they run, not when
     * posted, and fall back to today's date when CalendarDateConverter.from yields null.
     */
    private final Runnable loadAllEventRunnable = new Runnable() {
        @Override
        public final void run() {
            CalendarDateConverter date = CalendarDateConverter.from(SchedulePresenter.this.curCalendar);
            if (date == null) {
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(ActivityUtils2.currentTimeMillis());
                // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, and MONTH is
                // zero-based, so 5 March gives year, 2 and 5.
                date = new CalendarDateConverter(instance.get(1), instance.get(2), instance.get(5));
            }
            SchedulePresenter.this.eventManager.loadAllEvent(date);
        }
    };
    private final Runnable loadMailRunnable = new Runnable() {
        @Override
        public final void run() {
            CalendarDateConverter date = CalendarDateConverter.from(SchedulePresenter.this.curCalendar);
            if (date == null) {
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(ActivityUtils2.currentTimeMillis());
                date = new CalendarDateConverter(instance.get(1), instance.get(2), instance.get(5));
            }
            SchedulePresenter.this.eventManager.loadMailEvent(date);
        }
    };
    private final Runnable loadSystemRunnable = new Runnable() {
        @Override
        public final void run() {
            CalendarDateConverter date = CalendarDateConverter.from(SchedulePresenter.this.curCalendar);
            if (date == null) {
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(ActivityUtils2.currentTimeMillis());
                date = new CalendarDateConverter(instance.get(1), instance.get(2), instance.get(5));
            }
            SchedulePresenter.this.eventManager.loadSystemEvent(date);
        }
    };
    private final Runnable loadLocalRunnable = new Runnable() {
        @Override
        public final void run() {
            CalendarDateConverter date = CalendarDateConverter.from(SchedulePresenter.this.curCalendar);
            if (date == null) {
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(ActivityUtils2.currentTimeMillis());
                date = new CalendarDateConverter(instance.get(1), instance.get(2), instance.get(5));
            }
            // Only the local load passes an extra true flag to the event manager; the mail and
            // system loaders take just the date.
            SchedulePresenter.this.eventManager.loadLocalEvent(date, true);
        }
    };
    private final Runnable loadHolidayRunnable = new Runnable() {
        @Override
        public final void run() {
            SchedulePresenter.this.eventManager.loadHolidayArrangements();
        }
    };
    private final Runnable loadWeatherRunnable = new Runnable() {
        @Override
        public final void run() {
            SchedulePresenter schedulePresenter = SchedulePresenter.this;
            if (ActivityUtils2.isActivityAlive(schedulePresenter.view.getActivity())) {
                ForecastWeatherManager.getInstance().obtainWeather(schedulePresenter.view.getActivity(), new WeatherChangedCallback(schedulePresenter));
            }
        }
    };
    /**
     * Rebuilds state for a new first day of the week. ResourceCache is cleared, the start day is
     * reread from cloud settings, and the view is given the new value. The two init calls create
     * adapters only where none exists yet.
     */
    final Runnable reloadWeekStartDayRunnable = new Runnable() {
        @Override
        public final void run() {
            SchedulePresenter schedulePresenter = SchedulePresenter.this;
            ResourceCache.clear();
            schedulePresenter.oneWeekStartDay = CalendarCloudSettings.getWeekStartDay();
            schedulePresenter.initHeaderWeekAndMonthViewAdapter();
            schedulePresenter.initFullMonthCalendarDayViewAdapter();
            schedulePresenter.view.refreshOneWeekStartDay(schedulePresenter.oneWeekStartDay);
        }
    };
    /**
     * Any event data change requests a refresh debounced by 200 ms.
     */
    private final OnCalendarDataChangedListener dataChangedListener = new OnCalendarDataChangedListener() {
        @Override
        public final void onDataChanged() {
            SchedulePresenter.this.requestRefresh(true);
        }
    };
    private final OnHolidayArrangementChangedListener holidayChangedListener = new OnHolidayArrangementChangedListener() {
        @Override
        public final void onDataChanged() {
            // The holiday map is pushed into HolidayCache before the refresh, so the redrawn views
            // read the new arrangements. A null map is logged as size 0 and still passed on.
            Map<String, HolidayArrangementObject> holidayArrangementMap = SchedulePresenter.this.eventManager.getHolidayArrangementMap();
            Logger2.log("[ScheduleFragmentPresenter] OnCalendarHolidayArrangementListener onDataChanged size=",
                    holidayArrangementMap == null ? "0" : String.valueOf(holidayArrangementMap.size()));
            HolidayCache.getInstance().setHolidayArrangements(holidayArrangementMap);
            SchedulePresenter.this.requestRefresh(true);
        }
    };
    private final FullMonthCalendarDetailPopupWindowManager.VisibilityListener visibilityListener = new FullMonthCalendarDetailPopupWindowManager.VisibilityListener() {
        @Override
        public final void onVisibilityChanged(boolean z) {
            // Showing the full-month detail popup (z true) refreshes on the next loop, while
            // hiding it refreshes after the 200 ms delay.
            SchedulePresenter.this.requestRefresh(!z);
        }
    };
    /**
     * Replaced by initDataSource for each new argument bundle; the data and holiday listeners
     * always follow the current instance.
     */
    ICalendarEventManager eventManager;
    WeekViewAdapterV2 customWeekViewAdapter;
    CloudSettingMemCache.CacheChangedListener cacheChangedListener;
    private CalendarEventEditConfirmUtil eventEditConfirmUtil;
    /**
     * Week start day last read from cloud settings. CloudSettingChangeListener compares it with
     * the live value to decide whether to rebuild.
     */
    EnumCalendarOneWeekStartDay oneWeekStartDay;
    /**
     * Zero when the arguments are missing or carry no user_id; a positive value selects the
     * shared-schedule data source.
     */
    private long userId;
    /**
     * Selected day, kept at 00:00:00.000 in the default time zone because both setters clear the
     * time fields. It is null until init or a day change sets it.
     */
    private Calendar curCalendar;
    private CalendarDayAdapter monthViewAdapter;
    private CalendarDayAdapter headerWeekViewAdapter;
    private FullMonthAdapter fullMonthViewAdapter;
    private BroadcastReceiver localReceiver;
    /**
     * Saved list scroll position and pixel offset. A position above zero makes
     * scrollListViewToSelected restore it instead of searching for a day or event.
     */
    private int listScrollPosition;
    private int listScrollOffset;
    /**
     * Unique id of the list row last scrolled to, set by onTouchScrolled. Day changes clear it,
     * and scrollListViewToSelected consumes it once.
     */
    private String selectedUniqueId;
    private Bundle arguments;
    private CalendarEventAdapter listEventAdapter;
    /**
     * Set by init after adapters are created and the first loads are posted. refreshRunnable
     * builds list rows only once it is true.
     */
    private boolean initialized;
    final ScheduleFragmentContractV2.View view;

    public SchedulePresenter(ScheduleFragmentContractV2.View scheduleView, Bundle bundle) {
        this.view = scheduleView;
        this.arguments = bundle;
        initDataSource();
    }

    /**
     * Must run before anything uses eventManager. The constructor calls it, and onNewIntent calls
     * it again with the new bundle.
     */
    private void initDataSource() {
        if (this.arguments != null) {
            this.userId = this.arguments.getLong("user_id");
        }
        this.oneWeekStartDay = CalendarCloudSettings.getWeekStartDay();
        // Listeners are detached from the previous manager first, so it stops triggering refreshes
        // for this presenter after the switch.
        if (this.eventManager != null) {
            this.eventManager.removeOnCalendarDataChangedListener(this.dataChangedListener);
            this.eventManager.removeOnHolidayArrangementChangedListener(this.holidayChangedListener);
        }
        // For example, user_id 42 builds a UserEventManager for that user, while 0 or a missing
        // bundle takes LocalEventManager.getInstance().
        this.eventManager = this.userId > 0 ? new UserEventManager(this.userId) : LocalEventManager.getInstance();
        this.eventManager.addOnCalendarDataChangedListener(this.dataChangedListener);
        this.eventManager.addOnHolidayArrangementChangedListener(this.holidayChangedListener);
    }

    @Override
    public final boolean isInShareSchedulePage() {
        return this.userId > 0;
    }

    @Override
    public final void onNewIntent(Bundle bundle) {
        // A null bundle keeps the current arguments and data source unchanged.
        if (bundle != null) {
            this.arguments = bundle;
            initDataSource();
            handleIntent();
        }
    }

    @Override
    public final void handleIntent() {
        if (this.arguments != null) {
            boolean z = this.arguments.getBoolean("isToday", false);
            long j = this.arguments.getLong("targetDateTime", 0);
            // isToday overrides any target. For example, isToday false with targetDateTime 0 also
            // falls back to the current time.
            if (z || j <= 0) {
                j = ActivityUtils2.currentTimeMillis();
            }
            Logger2.log("[ScheduleFragmentPresenter]  handleIntent isToday=", String.valueOf(z), ", targetDateTime=", String.valueOf(j));
            changeToSelectedDay(j);
            String string = this.arguments.getString("check_folder_id");
            // A non-empty check_folder_id asks for that folder to be selected if it is not
            // selected yet.
            if (!TextUtils.isEmpty(string)) {
                tryCheckFolder(string);
            }
            if (!TextUtils.isEmpty(this.arguments.getString("from"))) {
                Analytics.trackOpenFromSource();
            }
            Analytics.trackOpen();
        }
    }

    @Override
    public final void destroy() {
        // The receiver is unregistered only while the view still has an activity to reach
        // LocalBroadcastManager.
        if (this.localReceiver != null && this.view.getActivity() != null) {
            LocalBroadcastManager.getInstance(this.view.getActivity()).unregisterReceiver(this.localReceiver);
            this.localReceiver = null;
        }
        // Nulling the field turns every later requestRefresh into a no-op.
        this.refreshRunnable = null;
        // The listeners are removed from whichever manager initDataSource last chose.
        this.eventManager.removeOnCalendarDataChangedListener(this.dataChangedListener);
        this.eventManager.removeOnHolidayArrangementChangedListener(this.holidayChangedListener);
        if (this.listEventAdapter != null) {
            this.listEventAdapter.release();
            this.listEventAdapter = null;
        }
        if (this.cacheChangedListener != null) {
            CloudSettingMemCache.getInstance().removeListener(this.cacheChangedListener);
            this.cacheChangedListener = null;
        }
        MailCalendarInterface.getInstance().removeAccountListener(this.accountListener);
        MailCalendarInterface.getInstance().removeFolderListener(this.folderListener);
        FullMonthCalendarDetailPopupWindowManager.InstanceHolder.getInstance().removeVisibilityListener(this.visibilityListener);
        MainHandler2.getHandler().removeCallbacks(this.uploadReportRunnable);
    }

    @Override
    public final Calendar getCurCalendar() {
        return this.curCalendar;
    }

    @Override
    public final void changeToSelectedDay(long j) {
        // Zero or negative millis mean today.
        if (j <= 0) {
            j = ActivityUtils2.currentTimeMillis();
        }
        // Nothing happens when the new time falls on the selected day, so repeated broadcasts for
        // the same day do not reset the list position.
        if (!CalendarUtils.isSameDay(this.curCalendar, j)) {
            setCurDateMillis(j);
            // In three-day mode only the custom week view moves; the list selection and scroll
            // state are left untouched.
            if (this.view.isThreeDiurnalMode()) {
                this.view.changeToSelectedDayForCustomWeekView(getCurCalendar());
                return;
            }
            // Clearing the event id and saved scroll position makes the list scroll to the first
            // row of the new day.
            this.selectedUniqueId = "";
            recordListViewScrollPosition(0, 0);
            this.view.changeToSelectedDay();
            changeDiurnalOrListView();
        }
    }

    @Override
    public final void tryCheckFolder(final String str) {
        // The callback is wrapped with the view's activity. When the folder exists and is
        // unselected, the data center selects it; a null or already selected folder is left alone.
        CalendarShareManager.getInstance().getFolder(str, CallbackProxyFactory.wrap(new SingleCallback() {
            @Override
            public final void onResult(Object obj) {
                CalendarFolderObject calendarFolder = (CalendarFolderObject) obj;
                if (calendarFolder != null && !calendarFolder.selected) {
                    CalendarDataCenter.getInstance().selectFolder(str);
                }
            }
        }, SingleCallback.class, this.view.getActivity()));
    }

    @Override
    public final void onMonthViewItemSelected(CalendarDateConverter calendarDateConverter) {
        if (calendarDateConverter != null) {
            this.selectedUniqueId = "";
            recordListViewScrollPosition(0, 0);
            // The selected event and scroll position are reset even when the same day is tapped
            // again, but the display moves only for a different day.
            if (!CalendarUtils.isSameDay(this.curCalendar, calendarDateConverter)) {
                setCurDate(calendarDateConverter);
                changeDiurnalOrListView();
            }
        }
    }

    @Override
    public final void onWeekViewItemSelected(CalendarDateConverter calendarDateConverter) {
        if (calendarDateConverter != null) {
            this.selectedUniqueId = "";
            recordListViewScrollPosition(0, 0);
            if (!CalendarUtils.isSameDay(this.curCalendar, calendarDateConverter)) {
                setCurDate(calendarDateConverter);
                changeDiurnalOrListView();
            }
        }
    }

    @Override
    public final void changeDiurnalOrListView() {
        // Diurnal mode pages the diurnal pager to the selected day, and every other mode scrolls
        // the list.
        if (this.view.isDiurnalMode()) {
            this.view.changeDiurnalViewPager();
        } else {
            scrollListViewToSelected();
        }
    }

    @Override
    public final void renderSkinView(boolean z) {
        if (this.monthViewAdapter != null) {
            this.monthViewAdapter.setSelectedState(z);
        }
    }

    @Override
    public final void onFullMonthViewItemClicked(View itemView, CalendarDateConverter calendarDateConverter) {
        if (itemView != null && calendarDateConverter != null) {
            // The popup gets half the full-month view's height and the tapped day's events,
            // including all-day and cross-day ones.
            FullMonthCalendarDetailPopupWindowManager.InstanceHolder.getInstance().show(this.view.getActivity(), this.view.getFullMonthViewHeight() / 2, this.view.getFullMonthViewPager(), itemView, calendarDateConverter, listDayEvents(true, true, calendarDateConverter.getTimeInMillis()));
        }
    }

    @Override
    public final void onFullMonthViewItemSelected(CalendarDateConverter calendarDateConverter) {
        if (calendarDateConverter != null && !CalendarUtils.isSameDay(this.curCalendar, calendarDateConverter)) {
            setCurDate(calendarDateConverter);
        }
    }

    @Override
    public final void loadAllEvent(CalendarDateConverter calendarDateConverter) {
        if (calendarDateConverter != null) {
            // The argument is only checked for null; the runnable reads curCalendar after the 200
            // ms debounce.
            MainHandler2.getHandler().removeCallbacks(this.loadAllEventRunnable);
            MainHandler2.getHandler().postDelayed(this.loadAllEventRunnable, 200);
        }
    }

    @Override
    public final void preloadMinimumScreenNeedEvent(EnumCalendarMode enumCalendarMode, CalendarDateConverter calendarDateConverter) {
        if (calendarDateConverter != null && enumCalendarMode != null) {
            long startTime;
            long endTime;
            // Full-month mode asks DayRangeUtils for its full-month start and end, while other
            // modes use the plain start and end for the date.
            if (enumCalendarMode == EnumCalendarMode.FULL_MONTH) {
                startTime = DayRangeUtils.getFullMonthStartTime(calendarDateConverter);
                endTime = DayRangeUtils.getFullMonthEndTime(calendarDateConverter);
            } else {
                startTime = DayRangeUtils.getStartTime(calendarDateConverter);
                endTime = DayRangeUtils.getEndTime(calendarDateConverter);
            }
            Logger2.log("[ScheduleFragmentPresenter] preloadMinimumScreenNeedEvent calendarMode=", enumCalendarMode.toString(), ", startTime=", CalendarDateUtils.format(startTime), ",endTime=", CalendarDateUtils.format(endTime));
            this.eventManager.loadAllEvent(startTime, endTime);
        }
    }

    @Override
    public final void loadSystemEvent() {
        // System events load only after SystemEventLoader.check answers, and then through the same
        // 200 ms debounce as the other loaders.
        SystemEventLoader.check(this.view.getActivity(), new SingleCallback() {
            @Override
            public final void onResult(Object obj) {
                MainHandler2.getHandler().removeCallbacks(SchedulePresenter.this.loadSystemRunnable);
                MainHandler2.getHandler().postDelayed(SchedulePresenter.this.loadSystemRunnable, 200);
            }
        });
    }

    @Override
    public final void loadMailEvent() {
        // With server merged mail, the mail load is skipped entirely.
        if (CalendarFlags.isServerMergedMail()) {
            Logger2.log(new String[]{"[ScheduleFragmentPresenter] loadMailEvent server merged mail"});
            return;
        }
        MainHandler2.getHandler().removeCallbacks(this.loadMailRunnable);
        MainHandler2.getHandler().postDelayed(this.loadMailRunnable, 200);
    }

    @Override
    public final void loadLocalEvent(boolean z) {
        MainHandler2.getHandler().removeCallbacks(this.loadLocalRunnable);
        // A forced load runs on the next handler loop; otherwise requests within 200 ms of each
        // other collapse into one.
        if (z) {
            MainHandler2.getHandler().post(this.loadLocalRunnable);
        } else {
            MainHandler2.getHandler().postDelayed(this.loadLocalRunnable, 200);
        }
    }

    @Override
    public final List<ICalendarViewEvent> listDayEvents(boolean includeAllDay, boolean includeCrossDay, long dayMillis) {
        return this.eventManager.listDayEvents(includeAllDay, includeCrossDay, dayMillis);
    }

    @Override
    public final void initListCalendarEventAdapter() {
        // Each init*Adapter method creates its adapter only once, so a second call keeps the
        // adapter already given to the view.
        if (this.listEventAdapter == null) {
            this.listEventAdapter = new CalendarEventAdapter(this.view.getActivity());
            this.view.setCalendarEventListAdapter(this.listEventAdapter);
        }
    }

    @Override
    public final void initHeaderWeekAndMonthViewAdapter() {
        if (this.monthViewAdapter == null) {
            // The month and header week adapters share one event delegate and one selection
            // listener, so a selection in either reaches the view the same way.
            this.monthViewAdapter = new CalendarDayAdapter(this.view.getActivity(), false, this.dayEventDelegate, this.monthSelectedDayListener);
            this.view.setMonthViewAdapter(this.monthViewAdapter);
        }
        if (this.headerWeekViewAdapter == null) {
            this.headerWeekViewAdapter = new WeekHeaderAdapter(this.view.getActivity(), this.dayEventDelegate, this.monthSelectedDayListener);
            this.view.setWeekViewAdapter(this.headerWeekViewAdapter);
        }
    }

    @Override
    public final void initFullMonthCalendarDayViewAdapter() {
        if (this.fullMonthViewAdapter == null) {
            this.fullMonthViewAdapter = new FullMonthAdapter(this.view.getActivity(), this.view.getFullMonthViewHeight(), this.dayEventDelegate, this.fullMonthSelectedDayListener);
            this.view.setFullMonthViewAdapter(this.fullMonthViewAdapter);
            // The popup visibility listener is added only together with the first full-month
            // adapter, and destroy removes it.
            FullMonthCalendarDetailPopupWindowManager.InstanceHolder.getInstance().addVisibilityListener(this.visibilityListener);
        }
    }

    @Override
    public final void initCustomWeekViewAdapter() {
        if (this.customWeekViewAdapter == null) {
            this.customWeekViewAdapter = new WeekViewAdapterV2();
            this.customWeekViewAdapter.dataDelegate = new WeekViewAdapterV2.OnWeekViewDataDelegate() {
                @Override
                public final void loadMore(long startMillis, long endMillis) {
                    Logger2.log("[ScheduleFragmentPresenter] initCustomWeekViewAdapter loadMore startTimeMillis=", CalendarDateUtils.format(startMillis), ", endTimeMillis=", CalendarDateUtils.format(endMillis));
                    List<ICalendarViewEvent> listEventsForWeekView = SchedulePresenter.this.eventManager.listEventsForWeekView(startMillis, endMillis);
                    Logger2.log("[ScheduleFragmentPresenter] initCustomWeekViewAdapter loadMore size=", String.valueOf(listEventsForWeekView.size()));
                    SchedulePresenter.this.customWeekViewAdapter.setEvents(listEventsForWeekView);
                    SchedulePresenter.this.customWeekViewAdapter.loadedStartMillis = startMillis;
                    SchedulePresenter.this.customWeekViewAdapter.loadedEndMillis = endMillis;
                }

                @Override
                public final void onRangeChanged(long startMillis, long endMillis) {
                    // Scrolling the three-day view moves the selected day to the range start,
                    // normalised to midnight, and updates the date header.
                    if (SchedulePresenter.this.view.isThreeDiurnalMode()) {
                        setCurDateMillis(startMillis);
                        SchedulePresenter.this.view.refreshDate(startMillis);
                    }
                }
            };
            this.customWeekViewAdapter.touchDelegate = new WeekViewAdapterV2.OnWeekViewTouchEventDelegate() {
                @Override
                public final void onEventLongClick(ICalendarViewEvent iCalendarViewEvent) {
                    // Events whose start and end cannot move together, all-day events and
                    // cross-day events get only haptic feedback and no drag block.
                    if (!iCalendarViewEvent.canModifyStartAndEndTimeConcurrently() || iCalendarViewEvent.isAllDay() || iCalendarViewEvent.isCrossDay()) {
                        HapticUtil.vibrate(30);
                    } else if (iCalendarViewEvent instanceof NewEventBlock) {
                        HapticUtil.vibrate(30);
                        SchedulePresenter schedulePresenter = SchedulePresenter.this;
                        NewEventBlock newEventBlock = (NewEventBlock) iCalendarViewEvent;
                        // A copy of the pressed block, tagged with a drag id, is added as a block
                        // time. Events are then reloaded for the stored range, and the copy is
                        // recorded as the selected block.
                        NewEventBlock newEventBlock2 = new NewEventBlock(newEventBlock.getEventDayStartTime(), newEventBlock.sourceEvent);
                        newEventBlock2.tag = WeekViewAdapterV2.prefixDragId(newEventBlock.getEventId());
                        schedulePresenter.customWeekViewAdapter.addBlockTime(newEventBlock2);
                        List<ICalendarViewEvent> listEventsForWeekView = schedulePresenter.eventManager.listEventsForWeekView(schedulePresenter.customWeekViewAdapter.loadedStartMillis, schedulePresenter.customWeekViewAdapter.loadedEndMillis);
                        schedulePresenter.customWeekViewAdapter.setEvents(listEventsForWeekView);
                        DragBlockHolder.setSelectedBlock(newEventBlock2);
                    }
                }

                @Override
                public final void onUpdateEventTimeWithHotZone() {
                    HapticUtil.vibrate(1);
                }

                @Override
                public final void onEmptyViewLongClick(Calendar calendar) {
                    HapticUtil.vibrate(30);
                    SchedulePresenter.this.customWeekViewAdapter.addNewEventBlock(calendar, "long_click_new_event");
                }

                @Override
                public final void onEmptyViewClick(Calendar calendar) {
                    HapticUtil.vibrate(30);
                    SchedulePresenter.this.customWeekViewAdapter.addNewEventBlock(calendar, "new_event");
                }

                @Override
                public final void onEventClick(ICalendarViewEvent iCalendarViewEvent) {
                    SchedulePresenter.this.customWeekViewAdapter.openEvent(iCalendarViewEvent);
                }

                @Override
                public final void onBlockTimeClick(ICalendarViewEvent iCalendarViewEvent, Calendar calendar, Calendar calendar2) {
                    // Only NewEventBlock items are handled, and both calendars must be present.
                    if (iCalendarViewEvent instanceof NewEventBlock) {
                        if (calendar == null || calendar2 == null) {
                            Logger2.log(new String[]{"startDate,or endDate is null"});
                            return;
                        }
                        NewEventBlock newEventBlock = (NewEventBlock) iCalendarViewEvent;
                        WeekViewAdapterV2 weekViewAdapterV2 = SchedulePresenter.this.customWeekViewAdapter;
                        // Blocks tagged new_event or long_click_new_event open the create screen
                        // for the chosen span; any other block is an existing event being moved.
                        if (TextUtils.equals("new_event", newEventBlock.tag)) {
                            CalendarNavigator.openCreateEvent(SchedulePresenter.this.view.getActivity(), calendar.getTimeInMillis(), calendar2.getTimeInMillis());
                            return;
                        }
                        WeekViewAdapterV2 weekViewAdapterV22 = SchedulePresenter.this.customWeekViewAdapter;
                        if (TextUtils.equals("long_click_new_event", newEventBlock.tag)) {
                            CalendarNavigator.openCreateEvent(SchedulePresenter.this.view.getActivity(), calendar.getTimeInMillis(), calendar2.getTimeInMillis());
                        } else if (newEventBlock.getStartTime() != calendar.getTimeInMillis() || newEventBlock.getEndTime() != calendar2.getTimeInMillis()) {
                            SchedulePresenter schedulePresenter = SchedulePresenter.this;
                            // The confirm helper is created lazily and shared by the click and
                            // removal handlers. pendingEvent is set before each use, so it acts on
                            // the current block.
                            if (schedulePresenter.eventEditConfirmUtil == null) {
                                schedulePresenter.eventEditConfirmUtil = new CalendarEventEditConfirmUtil(schedulePresenter.view.getActivity(), new DragEditListener(schedulePresenter));
                            }
                            CalendarEventEditConfirmUtil calendarEventEditConfirmUtil = schedulePresenter.eventEditConfirmUtil;
                            calendarEventEditConfirmUtil.pendingEvent = newEventBlock;
                            // A meeting room always goes through the room dialog. Calendar or
                            // meeting events change directly only when isSelfToSelf is true,
                            // otherwise after the update-time dialog. Other events change
                            // directly.
                            if (!TextUtils.isEmpty(newEventBlock.getMeetingRoom())) {
                                calendarEventEditConfirmUtil.showMeetingRoomDialog();
                            } else if (newEventBlock.isCalendar() || newEventBlock.isMeeting()) {
                                if (newEventBlock.isSelfToSelf()) {
                                    calendarEventEditConfirmUtil.modifyEventTime(calendar.getTimeInMillis(), calendar2.getTimeInMillis(), false);
                                } else {
                                    calendarEventEditConfirmUtil.showUpdateTimeDialog(schedulePresenter.view.getActivity(), calendar.getTimeInMillis(), calendar2.getTimeInMillis());
                                }
                            } else {
                                calendarEventEditConfirmUtil.modifyEventTime(calendar.getTimeInMillis(), calendar2.getTimeInMillis(), false);
                            }
                        }
                    }
                }

                @Override
                public final void onBlockTimeRemoved(ICalendarViewEvent iCalendarViewEvent, Calendar calendar, Calendar calendar2) {
                    if (iCalendarViewEvent instanceof NewEventBlock) {
                        if (calendar == null || calendar2 == null) {
                            Logger2.log(new String[]{"startDate,or endDate is null"});
                            return;
                        }
                        NewEventBlock newEventBlock = (NewEventBlock) iCalendarViewEvent;
                        // A removal at the block's original times returns before
                        // clearSelectedBlock, as do missing calendars.
                        if (newEventBlock.getStartTime() == calendar.getTimeInMillis() && newEventBlock.getEndTime() == calendar2.getTimeInMillis()) {
                            return;
                        }
                        SchedulePresenter schedulePresenter = SchedulePresenter.this;
                        if (schedulePresenter.eventEditConfirmUtil == null) {
                            schedulePresenter.eventEditConfirmUtil = new CalendarEventEditConfirmUtil(schedulePresenter.view.getActivity(), new DragEditListener(schedulePresenter));
                        }
                        CalendarEventEditConfirmUtil calendarEventEditConfirmUtil = schedulePresenter.eventEditConfirmUtil;
                        calendarEventEditConfirmUtil.pendingEvent = newEventBlock;
                        if (!TextUtils.isEmpty(newEventBlock.getMeetingRoom())) {
                            calendarEventEditConfirmUtil.showMeetingRoomDialog();
                        } else if (newEventBlock.isCalendar() || newEventBlock.isMeeting()) {
                            if (newEventBlock.isSelfToSelf()) {
                                calendarEventEditConfirmUtil.modifyEventTime(calendar.getTimeInMillis(), calendar2.getTimeInMillis(), false);
                            } else {
                                calendarEventEditConfirmUtil.showUpdateTimeDialog(schedulePresenter.view.getActivity(), calendar.getTimeInMillis(), calendar2.getTimeInMillis());
                            }
                        } else {
                            calendarEventEditConfirmUtil.modifyEventTime(calendar.getTimeInMillis(), calendar2.getTimeInMillis(), false);
                        }
                    }
                    // Reached for non-NewEventBlock items and after an edit was started, dropping
                    // the drag selection.
                    SchedulePresenter.clearSelectedBlock();
                }

                @Override
                public final void onBlockDragging() {
                    HapticUtil.vibrate(1);
                }
            };
            this.view.setCustomWeekViewAdapter(this.customWeekViewAdapter);
        }
    }

    @Override
    public final void syncMailEvents() {
        Logger2.log(new String[]{"[ScheduleFragmentPresenter]syncMailEvents start"});
        CalendarDataCenter.getInstance().startSyncCalendar();
    }

    @Override
    public final void syncMailFolders() {
        Logger2.log(new String[]{"[ScheduleFragmentPresenter]syncMailFolders start"});
        CalendarDataCenter.getInstance().startSyncCalendarFolders();
    }

    @Override
    public final void requestRefresh(boolean z) {
        // Each call cancels a pending refresh before posting. With true, calls within 200 ms of
        // each other collapse into one run 200 ms after the last; with false, the refresh runs on
        // the next loop.
        if (this.refreshRunnable != null) {
            MainHandler2.getHandler().removeCallbacks(this.refreshRunnable);
            if (z) {
                MainHandler2.getHandler().postDelayed(this.refreshRunnable, 200);
            } else {
                MainHandler2.getHandler().post(this.refreshRunnable);
            }
        }
    }

    private void scrollListViewToSelected() {
        if (this.curCalendar != null) {
            // A saved scroll position above zero comes first, then the remembered event id, then
            // the first row of the selected day. The event id is cleared once used.
            int position = this.listScrollPosition;
            if (position <= 0) {
                if (TextUtils.isEmpty(this.selectedUniqueId)) {
                    position = findDayPosition(this.curCalendar);
                } else {
                    position = findSelectedEventPosition();
                    this.selectedUniqueId = "";
                }
            }
            Logger2.log("[ScheduleFragmentPresenter] listViewScrollPosition position=", String.valueOf(position),
                    ", mListViewScrollPosition=", String.valueOf(this.listScrollPosition), ", offset=",
                    String.valueOf(this.listScrollOffset), ", currentDate=",
                    DateUtils2.formatDate(this.curCalendar.getTimeInMillis()));
            // Row 0 and the not-found result -1 both leave the list where it is.
            if (position > 0) {
                this.view.scrollListViewToPosition(position, this.listScrollOffset);
            }
        }
    }

    /**
     * Matches rows whose day start equals the selected calendar's millis, which relies on
     * curCalendar being kept at midnight. The first match wins.
     */
    private int findDayPosition(Calendar calendar) {
        if (calendar == null) {
            return -1;
        }
        List arrayList = new ArrayList(this.events);
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            if (((IEvent) arrayList.get(i)).getEventDayStartTime() == calendar.getTimeInMillis()) {
                return i;
            }
        }
        return -1;
    }

    private int findSelectedEventPosition() {
        List arrayList = new ArrayList(this.events);
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            // selectedUniqueId is non-empty whenever scrollListViewToSelected calls this, so an
            // empty id never matches here.
            if (TextUtils.equals(this.selectedUniqueId, ((IEvent) arrayList.get(i)).getUniqueId())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final void recordListViewScrollPosition(int position, int offset) {
        this.listScrollPosition = position;
        this.listScrollOffset = offset;
    }

    @Override
    public final void requestCreateCalendar(long startMillis, long endMillis) {
        // The create screen opens only while the activity is alive.
        if (ActivityUtils2.isActivityAlive(this.view.getActivity())) {
            Logger2.log("[ScheduleFragmentPresenter]requestCreateCalendar startTimeMillis=", DateUtils2.formatDateTime(startMillis), ", endTimeMillis=", DateUtils2.formatDateTime(endMillis));
            CalendarNavigator.openCreateEvent(this.view.getActivity(), startMillis, endMillis);
        }
    }

    @Override
    public final void onTouchScrolled(int i) {
        if (this.listEventAdapter != null) {
            // The row at the scrolled index sets the week title index and the remembered event id.
            // The selected day moves only when that row is on another day.
            IEvent iEvent = (IEvent) this.listEventAdapter.getItem(i);
            if (iEvent != null) {
                long eventDayStartTime = iEvent.getEventDayStartTime();
                this.view.refreshWeekTitleIndex(eventDayStartTime);
                this.selectedUniqueId = iEvent.getUniqueId();
                if (this.curCalendar == null || !DateUtils2.isSameDay(this.curCalendar.getTimeInMillis(), eventDayStartTime)) {
                    setCurDateMillis(eventDayStartTime);
                    this.view.refreshDate(eventDayStartTime);
                    this.view.changeToSelectedDay();
                }
            }
        }
    }

    @Override
    public final void refreshDayAndWeekday(int i, boolean z) {
        if (this.listEventAdapter != null) {
            IEvent iEvent = (IEvent) this.listEventAdapter.getItem(i);
            if (iEvent != null) {
                // A null row leaves the day and weekday header unchanged.
                this.view.refreshDayAndWeekday(iEvent, z);
            }
        }
    }

    @Override
    public final void tryUploadReportData() {
        MainHandler2.getHandler().removeCallbacks(this.uploadReportRunnable);
        // Each call pushes the upload a full 60 s further out, so repeated calls keep postponing
        // it.
        MainHandler2.getHandler().postDelayed(this.uploadReportRunnable, 60000);
    }

    /**
     * Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND. For example, 14:35:20.500
     * becomes 00:00:00.000 of the same day in the default time zone.
     */
    private void setCurDateMillis(long j) {
        this.curCalendar = Calendar.getInstance();
        this.curCalendar.setTimeInMillis(j);
        this.curCalendar.set(11, 0);
        this.curCalendar.set(12, 0);
        this.curCalendar.set(13, 0);
        this.curCalendar.set(14, 0);
    }

    private void setCurDate(CalendarDateConverter calendarDateConverter) {
        // Same midnight normalisation as setCurDateMillis, applied to the converter's calendar.
        this.curCalendar = calendarDateConverter.toCalendar();
        this.curCalendar.set(11, 0);
        this.curCalendar.set(12, 0);
        this.curCalendar.set(13, 0);
        this.curCalendar.set(14, 0);
    }

    @Override
    public final void stopCalendarShareToUsers(List<Long> list) {
        Callback callback = CallbackProxyFactory.wrap(new Callback() {
            @Override
            public final void onException(String code, String reason) {
                ActivityUtils2.showError(code, reason);
                Logger2.log("[ScheduleFragmentPresenter]stopCalendarShareToUsers onException reason:", code, ", reason=", reason);
            }

            @Override
            public final void onSuccess(Object obj) {
                ActivityUtils2.showToast(R.string.dt_calendar_security_remind_lifted);
                Logger2.log(new String[]{"[ScheduleFragmentPresenter]stopCalendarShareToUsers onSuccess"});
            }

            @Override
            public final void onProgress(Object obj, int i) {
            }
        }, Callback.class, this.view.getActivity());
        CalendarDataCenter.getInstance().stopCalendarShareToUsers(list, callback);
    }

    final void loadWeather() {
        MainHandler2.getHandler().removeCallbacks(this.loadWeatherRunnable);
        // Weather requests are debounced by 300 ms and skipped when the activity is no longer
        // alive at run time.
        MainHandler2.getHandler().postDelayed(this.loadWeatherRunnable, 300);
    }

    @Override
    public final EnumCalendarOneWeekStartDay getCalendarOneWeekStartDay() {
        return this.oneWeekStartDay;
    }

    @Override
    public final void init() {
        // curCalendar must be set before refreshDate and the diurnal pager, which both take the
        // selected day.
        setCurDateMillis(ActivityUtils2.currentTimeMillis());
        this.view.refreshDate(this.curCalendar.getTimeInMillis());
        // Only the current mode's adapters are created here; other modes' adapters are left to
        // their init methods.
        if (this.view.isThreeDiurnalMode()) {
            initCustomWeekViewAdapter();
        } else if (this.view.isFullMonthMode()) {
            initFullMonthCalendarDayViewAdapter();
        } else {
            initHeaderWeekAndMonthViewAdapter();
            if (this.view.isListMode()) {
                initListCalendarEventAdapter();
            } else {
                this.view.initCalendarDiurnalViewPager(this.curCalendar);
            }
        }
        // System events load after their check, holidays and weather after short debounces, and
        // folders only when the launch feature switch is on.
        loadSystemEvent();
        MainHandler2.getHandler().removeCallbacks(this.loadHolidayRunnable);
        MainHandler2.getHandler().postDelayed(this.loadHolidayRunnable, 200);
        loadWeather();
        if (CalendarFeatureSwitch.isFeatureEnabled("f_210708_launch_app_load_folder_android")) {
            Logger2.log(new String[]{"[ScheduleFragmentPresenter] loadAllFolders "});
            CalendarDataCenter.getInstance().queryFolders(null);
        }
        // Set before the receiver and listeners are registered, so any refresh they trigger can
        // already rebuild the list.
        this.initialized = true;
        this.localReceiver = new CalendarActionReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.workapp.calendar.reload.instances");
        intentFilter.addAction("action_reload_mail_event");
        intentFilter.addAction("com.workapp.ding.reload.system.events");
        intentFilter.addAction("action_calendar_change_day");
        intentFilter.addAction("com.workapp.calendar.show_weather_action");
        intentFilter.addAction("action_show_guide_of_filtering_reject_and_cancel");
        // The receiver is kept in localReceiver so destroy can unregister it.
        LocalBroadcastManager.getInstance(this.view.getActivity()).registerReceiver(this.localReceiver, intentFilter);
        // The setting listener is added once per presenter, even if init runs again.
        if (this.cacheChangedListener == null) {
            this.cacheChangedListener = new CloudSettingChangeListener(this);
            CloudSettingMemCache.getInstance().addListener(this.cacheChangedListener);
        }
        // The mail account and folder listeners and the folder load are used only without server
        // merged mail; destroy removes the listeners either way.
        if (!CalendarFlags.isServerMergedMail()) {
            MailCalendarInterface.getInstance().addAccountListener(this.accountListener);
            MailCalendarInterface.getInstance().addFolderListener(this.folderListener);
        }
        if (CalendarFlags.isServerMergedMail()) {
            Logger2.log(new String[]{"[ScheduleFragmentPresenter] loadAliMailFolders server merged mail"});
        } else {
            Logger2.log(new String[]{"[ScheduleFragmentPresenter] loadAliMailFolders "});
            MailCalendarInterface.getInstance().loadFolders(new AliMailFolderCallback(this));
        }
        CalendarShareManager.getInstance();
        // The share risk reminder is fetched only when CalendarShareManager says it should be
        // shown, and its callback displays it.
        if (CalendarShareManager.shouldShowRiskRemind()) {
            Callback callback = CallbackProxyFactory.wrap(new CalendarShareRiskCallback(this), Callback.class, this.view.getActivity());
            CalendarDataCenter.getInstance().getCalendarShareRiskRemind(callback);
        }
        if (CalendarFlags.isOfflineTaskEnabled()) {
            // Resuming offline tasks is handed to the data center's runOnDataProvider rather than
            // run here.
            CalendarDataCenter.getInstance().runOnDataProvider(new OfflineTaskResumeRunnable(this));
        }
    }

    /**
     * Clears the block held in DragBlockHolder, the one a long-press marks as selected.
     */
    static void clearSelectedBlock() {
        DragBlockHolder.setSelectedBlock(null);
    }
}
