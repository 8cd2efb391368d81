/*
 * Runs the schedule screen as a fragment. It switches between diurnal, list, three-diurnal and
 * full-month layouts and routes every widget callback to a presenter. onCreateView inflates and
 * binds the widgets and their listeners. onActivityCreated builds CalendarViewImpl and a
 * SchedulePresenter around it. The first visible pass of setUserVisibleHint after that runs
 * presenter.init, switchCalendarMode and handleIntent once, guarded by viewCreated and
 * initialized. The presenter then drives the screen back through CalendarViewImpl, whose update
 * methods mostly return early once the fragment is no longer added. calendarMode is the shared
 * state that decides which widgets are visible and which refresh paths run.
 */
package com.alibaba.android.calendar.fragment.v2;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.alibaba.android.calendar.base.interfaces.CalendarFragment;
import com.alibaba.android.calendar.base.interfaces.CalendarLayoutListener;
import com.alibaba.android.calendar.enumeration.EnumCalendarMode;
import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;
import com.alibaba.android.calendar.list.adapter.CalendarEventAdapter;
import com.alibaba.android.calendar.list.data.object.IEvent;
import com.alibaba.android.calendar.manager.FullMonthCalendarDetailPopupWindowManager;
import com.alibaba.android.calendar.manager.TipsManager;
import com.alibaba.android.calendar.menu.FloatingMenuListener;
import com.alibaba.android.calendar.setting.OnCalendarModeSelectedListener;
import com.alibaba.android.calendar.data.callback.SingleCallback;
import com.alibaba.android.calendar.widget.CalendarBaseMonthViewPager;
import com.alibaba.android.calendar.widget.CalendarDiurnalView;
import com.alibaba.android.calendar.widget.CalendarDiurnalViewPager;
import com.alibaba.android.calendar.widget.CalendarLayout;
import com.alibaba.android.calendar.widget.CalendarMonthView;
import com.alibaba.android.calendar.widget.CalendarMonthViewPager;
import com.alibaba.android.calendar.widget.CalendarWeekDayBar;
import com.alibaba.android.calendar.widget.CalendarWeekView;
import com.alibaba.android.calendar.widget.CalendarWeekViewPager;
import com.alibaba.android.calendar.widget.ICalendarDayViewAdapter;
import com.alibaba.android.calendar.widget.ICalendarViewEvent;
import com.alibaba.android.calendar.widget.NewScheduleHeaderView;
import com.alibaba.android.calendar.widget.ScrollControlListView;
import com.alibaba.android.calendar.widget.weekview.adapter.WeekViewAdapterV2;
import com.alibaba.android.calendarui.widget.weekview.WeekView;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.ISolicitudeFooterView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.SwipeRefreshLayout;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;
import com.alibaba.android.dingtalkui.skin.IDtSkinView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

import unnamed.AppResources;
import unnamed.PulseInterpolator;
import unnamed.CalendarLoader;
import unnamed.CalendarShareRisk;
import unnamed.CalendarDataCenter;
import unnamed.SchedulePresenter;
import unnamed.HolidayEvent;
import unnamed.MailEvent;
import unnamed.WeatherEvent;
import unnamed.DayWeekdayStick;
import unnamed.FloatingCreateMenu;
import unnamed.CalendarSelectionStore;
import unnamed.ScheduleDrawerContainer;
import unnamed.FolderSettingManager;
import unnamed.CalendarDateUtils;
import unnamed.CalendarFeatureSwitch;
import unnamed.CalendarFlags;
import unnamed.CalendarNavigator;
import unnamed.Analytics;
import unnamed.Logger2;
import unnamed.CalendarUtils;
import unnamed.AllDayHeader;
import unnamed.HolidayModeMapper;
import unnamed.FontIconProvider;
import unnamed.LunarFestivalText;
import unnamed.LogSender;
import unnamed.WeatherProvider;
import unnamed.CalendarContext;
import unnamed.AppContextHolder3;
import unnamed.Dimens;
import unnamed.CalendarDateConverter;
import unnamed.CalendarFactory;
import unnamed.ActivityUtils2;
import unnamed.CollectionUtils2;
import unnamed.NumberUtils;
import unnamed.CallbackProxyFactory;
import unnamed.PreferenceUtils;
import unnamed.SkinManager;
import unnamed.ResourceUtils4;
import unnamed.MainHandler4;
import unnamed.MainHandler6;

public class ScheduleFragmentImplV2 extends CalendarFragment implements IDtSkinView {

    /**
     * Re-centres the widget belonging to the current mode on the presenter's current date.
     * changeToSelectedDay removes any pending copy before posting it with a 100 ms delay, so a
     * burst of selections becomes one navigation. It returns early if onActivityCreated has not
     * run yet (view or presenter null), if the fragment is no longer added, or if the presenter's
     * calendar converts to null.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (view == null || presenter == null) {
                return;
            }

            if (!view.isActive()) {
                return;
            }

            CalendarDateConverter currentCalendar = CalendarDateConverter.from(presenter.getCurCalendar());
            if (currentCalendar == null) {
                return;
            }

            // Diurnal and list modes share the month and week header pagers. Both pagers are moved
            // before the presenter updates the lower diurnal or list content. Full-month and
            // three-diurnal modes each have one widget of their own.
            if (view.isDiurnalMode() || view.isListMode()) {
                if (monthPager != null) {
                    monthPager.navigateTo(currentCalendar, true, true);
                }
                if (weekPager != null) {
                    weekPager.navigateTo(currentCalendar, true);
                }
                presenter.changeDiurnalOrListView();
            } else if (view.isFullMonthMode()) {
                if (fullMonthPager != null) {
                    fullMonthPager.navigateTo(currentCalendar, true, true);
                }
            } else if (view.isThreeDiurnalMode()) {
                // Three-diurnal mode scrolls the week view with the raw Calendar from the
                // presenter rather than the converted date.
                customWeekView.scrollToDate(presenter.getCurCalendar());
            }
        }
    };

    // ---------- variables about view creation & presenter --------------------

    private boolean showBackButton;
    /**
     * Set at the end of onActivityCreated. switchCalendarMode and the visible-pass work in
     * setUserVisibleHint do nothing until it is true, because they dereference presenter, view and
     * the bound widgets.
     */
    private boolean viewCreated;
    /**
     * Becomes true after the one-time presenter.init, switchCalendarMode and handleIntent sequence
     * in setUserVisibleHint. onStart refreshes only once this is set.
     */
    private boolean initialized;

    /**
     * Both are created in onActivityCreated, so they are null during onCreateView and for any
     * listener that fires before then; several callbacks guard against that.
     */
    ScheduleFragmentContractV2.View view;
    ScheduleFragmentContractV2.Presenter presenter;

    // ---------- variables about view (start) ----------------------------------

    private View menuRootView;
    private FloatingCreateMenu floatingMenu;
    private FrameLayout optionMenuRoot;
    /**
     * Receives every touch on eventListView through its OnTouchListener. GestureListener only
     * inspects flings on it.
     */
    GestureDetector gestureDetector;

    /**
     * Up and down arrow groups drawn over the diurnal pager. They are shown from onShowView and
     * scroll the pager to its first or last event when clicked. Both images of a group pulse
     * together under that group's animator.
     */
    LinearLayout upIndicatorLayout;
    ImageView upIndicatorImage1;
    ImageView upIndicatorImage2;
    LinearLayout downIndicatorLayout;
    ImageView downIndicatorImage1;
    ImageView downIndicatorImage2;

    ValueAnimator upIndicatorAnimator;
    ValueAnimator downIndicatorAnimator;
    /**
     * Last state each animator was started or cancelled for. Comparing against it keeps onShowView
     * from restarting or cancelling on every callback.
     */
    boolean upIndicatorShown = false;
    boolean downIndicatorShown = false;

    private NewScheduleHeaderView header;
    /**
     * Built on the first call to showCalendarShareRiskDialog and only re-shown after that. Its
     * title, message and button handlers are the ones set on that first call.
     */
    private DtAlertDialogFragment.Builder riskDialog;
    /**
     * Guards the folder-selection dialog in setUserVisibleHint, not riskDialog. It is set before
     * that dialog is shown and cleared by its dismiss listener, so at most one is up at a time.
     */
    boolean riskDialogShown;
    /**
     * Mode-picker drawer. It is created lazily on the first settings click against the activity's
     * content frame, held in decorContent, and released in onDestroy.
     */
    ScheduleDrawerContainer modePopup;
    FrameLayout decorContent;

    /**
     * Read by every isXxxMode check in CalendarViewImpl, by reportModeView and by the layout
     * delegate. The constructor seeds it from CalendarSelectionStore, arguments may override it,
     * and the mode drawer updates and saves it.
     */
    EnumCalendarMode calendarMode; // current calendar mode

    private CalendarWeekDayBar topWeekDayBar;
    private CalendarWeekDayBar fullMonthWeekDayBar;

    private View fullMonthShadow;

    private WeekView customWeekView;

    private ProgressBar loadingIndicator;
    CalendarMonthViewPager fullMonthPager;
    CalendarLayout calendarLayout;
    CalendarMonthViewPager monthPager;
    CalendarWeekViewPager weekPager;
    CalendarDiurnalViewPager diurnalPager;
    SwipeRefreshLayout swipeRefreshLayout;
    ScrollControlListView eventListView;
    private ISolicitudeFooterView solicitudeFooter;
    CalendarEventAdapter eventAdapter;

    /**
     * Sticky day and weekday label over the list. refreshDayAndWeekday either resets it or binds
     * it to the top visible event.
     */
    private DayWeekdayStick dayWeekdayStick;

    // ---------- variables about view (end) ------------------------------------

    public ScheduleFragmentImplV2() {
        // getInstance is called and its result discarded before the static getCurrentMode read.
        // saveMode in the mode drawer follows the same pattern.
        CalendarSelectionStore.getInstance();
        calendarMode = CalendarSelectionStore.getCurrentMode();
    }

    @Override
    public final int getLayoutId() {
        // Returns the same layout that onCreateView inflates directly.
        return AppResources.layout.calendar_activity_schuedle_font_adapter_v3;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs the calendar-wide providers on the static CalendarContext before onCreateView
        // runs, so widgets built there can read them. Every creation of this fragment replaces
        // them with new instances.
        super.onCreate(savedInstanceState);

        CalendarContext.setAppContext(AppContextHolder3.getInstance().getContext());
        CalendarContext.setLunarFestivalText(new LunarFestivalText());
        CalendarContext.setFontIconProvider(new FontIconProvider());
        CalendarContext.setHolidayModeMapper(new HolidayModeMapper());
        CalendarContext.setWeatherProvider(new WeatherProvider());
        CalendarContext.setLogSender(new LogSender());
        CalendarContext.setAllDayHeader(new AllDayHeader());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is a field of CalendarFragment. getFullMonthViewHeight later reads its height.
        rootView = inflater.inflate(AppResources.layout.calendar_activity_schuedle_font_adapter_v3, container, false);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Mode precedence is as follows. An EnumCalendarMode under calendar_mode wins. Next
            // comes a non-empty type string mapped by fromViewType. Then the value the constructor
            // read from the store is kept. DIURNAL is used if all of these leave it null. For
            // example, arguments with type set but no calendar_mode take fromViewType(type).
            showBackButton = arguments.getBoolean("show_back", false);
            String type = arguments.getString("type", null);

            Serializable modeFromArgument = arguments.getSerializable("calendar_mode");
            if (modeFromArgument instanceof EnumCalendarMode) {
                calendarMode = (EnumCalendarMode) modeFromArgument;
            } else if (!TextUtils.isEmpty(type)) {
                calendarMode = EnumCalendarMode.fromViewType(type);
            }
        }
        if (null == calendarMode) {
            calendarMode = EnumCalendarMode.DIURNAL;
        }

        menuRootView = rootView.findViewById(AppResources.id.ll_menu_root);

        optionMenuRoot = (FrameLayout) rootView.findViewById(AppResources.id.create_option_menu_root);

        header = (NewScheduleHeaderView) rootView.findViewById(AppResources.id.header);

        topWeekDayBar = (CalendarWeekDayBar) rootView.findViewById(AppResources.id.calendar_weekday_bar_id);

        upIndicatorLayout = (LinearLayout) rootView.findViewById(AppResources.id.ll_diurnal_indicator_up);
        upIndicatorImage1 = (ImageView) rootView.findViewById(AppResources.id.iv_diurnal_indicator_up_1);
        upIndicatorImage2 = (ImageView) rootView.findViewById(AppResources.id.iv_diurnal_indicator_up_2);
        downIndicatorLayout = (LinearLayout) rootView.findViewById(AppResources.id.ll_diurnal_indicator_down);
        downIndicatorImage1 = (ImageView) rootView.findViewById(AppResources.id.iv_diurnal_indicator_down_1);
        downIndicatorImage2 = (ImageView) rootView.findViewById(AppResources.id.iv_diurnal_indicator_down_2);
        // A left padding of -100 is only the starting value. onHourChange replaces it with the
        // padding the diurnal pager reports for the 12- or 24-hour layout.
        upIndicatorLayout.setPadding(-100, 0, 0, 0);
        downIndicatorLayout.setPadding(-100, 0, 0, 0);

        loadingIndicator = (ProgressBar) rootView.findViewById(AppResources.id.loading_indicator);

        fullMonthWeekDayBar = (CalendarWeekDayBar) rootView.findViewById(AppResources.id.calendar_full_month_weekday_bar);

        fullMonthShadow = rootView.findViewById(AppResources.id.v_shadow_below_full_month_weekday_bar);

        fullMonthPager = (CalendarMonthViewPager) rootView.findViewById(AppResources.id.calendar_full_month_pager);
        // Tapping a cell does not switch the month here. Clicks go to
        // presenter.onFullMonthViewItemClicked instead.
        fullMonthPager.setEnableClickMonthItemToSwitchMonth(false);
        fullMonthPager.setVisibility(View.VISIBLE);

        calendarLayout = (CalendarLayout) rootView.findViewById(AppResources.id.layout_calendar);
        calendarLayout.setWeekListOptEnabled(true);
        monthPager = (CalendarMonthViewPager) rootView.findViewById(AppResources.id.calendar_month_pager);
        weekPager = (CalendarWeekViewPager) rootView.findViewById(AppResources.id.calendar_week_pager);
        diurnalPager = (CalendarDiurnalViewPager) rootView.findViewById(AppResources.id.calendar_day_events_pager);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(AppResources.id.swipe_layout_ding_list);

        // The refresh spinner travels between startOffset and startOffset + refreshOffsetDistance.
        // For example, a start of 40 and a distance of 60 give a range of 40 to 100.
        int startOffset = Dimens.refreshOffsetStart; // pull scroll baseline position
        int endOffset = Dimens.refreshOffsetDistance + startOffset; // pull scroll baseline position
        swipeRefreshLayout.setColorSchemeResources(AppResources.color.swipe_refresh_color1, AppResources.color.swipe_refresh_color2,
                AppResources.color.swipe_refresh_color1, AppResources.color.swipe_refresh_color2);
        swipeRefreshLayout.setRefreshOffset(startOffset, endOffset);
        // Pull-to-refresh loads nothing here. The spinner is stopped 200 ms later if the activity
        // is still alive, and the pull is logged. The listener is wrapped by CallbackProxyFactory
        // together with its interface and the activity.
        swipeRefreshLayout.setOnRefreshListener(CallbackProxyFactory.wrap(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                MainHandler6.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ActivityUtils2.isActivityAlive(getActivity())) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 200L);
                Logger2.log(new String[]{"[ScheduleFragmentImpl]setOnRefreshListener onRefresh loadBeforeData."});
            }
        }, SwipeRefreshLayout.OnRefreshListener.class, getActivity()));

        eventListView = (ScrollControlListView) rootView.findViewById(AppResources.id.calendar_list_view);
        AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Every scroll-state change, including the start of a drag, resets the recorded
                // list position to (0, 0). A position recorded by an item click therefore lasts
                // only until the list scrolls again.
                presenter.recordListViewScrollPosition(0, 0);

                if (scrollState == SCROLL_STATE_IDLE) { // hide the week title once scrolling stops
                    hideWeekTitle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The presenter's selection follows the list only while eventListView reports
                // touchMoving. The month, week and full-month select listeners below drop
                // selections while it is set.
                if (eventListView.touchMoving) {
                    presenter.onTouchScrolled(firstVisibleItem);
                }

                // top == 0 means the first visible row sits flush with the list's top edge. An
                // empty list also yields true.
                int top = 0;
                if (view != null && view.getChildCount() != 0) {
                    View firstChild = view.getChildAt(0);
                    if (firstChild != null) {
                        top = firstChild.getTop();
                    }
                }
                presenter.refreshDayAndWeekday(firstVisibleItem, top == 0);
            }
        };
        eventListView.setOnScrollListViewListener(scrollListener);

        // The footer may be null. In that case the list gets no footer and refreshListFooter does
        // nothing.
        solicitudeFooter = DingInterface.getInstance().createSolicitudeFooterView((Context) getActivity());
        if (solicitudeFooter != null) {
            eventListView.addFooterView(solicitudeFooter);
        }

        dayWeekdayStick = new DayWeekdayStick(rootView.findViewById(AppResources.id.day_and_weekday_stick_layout));

        // Each indicator pulses forever, 1500 ms per pass, reversing each time. Value v from 0 to
        // 1 maps alpha to (0.5 + 0.5·v)·255, so 127 at v = 0, 191 at v = 0.5 and 255 at v = 1. The
        // layout slides from an offset of indicatorTranslation back to 0; the down arrow uses the
        // negated offset.
        upIndicatorAnimator = ValueAnimator.ofFloat(0f, 1f);
        upIndicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                int alpha = (int) ((0.5f + value * 0.5f) * 255f);
                upIndicatorImage1.setAlpha(alpha);
                upIndicatorImage2.setAlpha(alpha);
                upIndicatorLayout.setTranslationY(Dimens.indicatorTranslation * (1f - value));
            }
        });
        upIndicatorAnimator.setDuration(1500);
        upIndicatorAnimator.setInterpolator(new PulseInterpolator());
        upIndicatorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        upIndicatorAnimator.setRepeatMode(ValueAnimator.REVERSE);

        downIndicatorAnimator = ValueAnimator.ofFloat(0f, 1f);
        downIndicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (animation == null) {
                    return;
                }
                float value = (float) animation.getAnimatedValue();
                int alpha = (int) ((0.5f + value * 0.5f) * 255f);
                downIndicatorImage1.setAlpha(alpha);
                downIndicatorImage2.setAlpha(alpha);
                downIndicatorLayout.setTranslationY(-Dimens.indicatorTranslation * (1f - value));
            }
        });
        downIndicatorAnimator.setDuration(1500);
        downIndicatorAnimator.setInterpolator(new PulseInterpolator());
        downIndicatorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        downIndicatorAnimator.setRepeatMode(ValueAnimator.REVERSE);

        customWeekView = (WeekView) rootView.findViewById(AppResources.id.v_week_view);

        if (isSupportSkin()) {
            renderSkin();
        }

        // ---------- set listeners & adapters (start) ----------------------------------


        header.setOnNewScheduleHeaderViewClickListener(new NewScheduleHeaderView.OnNewScheduleHeaderViewClickListener() {
            @Override
            public void onBackClick() {
                Activity activity = getActivity();
                // The back arrow first lets handleBackPressed close the mode drawer or the
                // full-month detail popup, or lets the diurnal pager handle it. Only when none of
                // them consumes it does the activity get onBackPressed.
                if (activity == null || handleBackPressed()) {
                    return;
                }
                activity.onBackPressed();
            }

            @Override
            public void OnSettingClick() {
                // The decor content frame is looked up once and cached. Without it the drawer has
                // nowhere to attach, and the click is ignored.
                if (decorContent == null && getActivity() != null && getActivity().getWindow() != null && getActivity().getWindow().getDecorView() != null) {
                    decorContent = (FrameLayout) getActivity().getWindow().getDecorView().findViewById(android.R.id.
                            content);
                }
                if (decorContent == null) {
                    return;
                }
                if (modePopup == null) {
                    modePopup = new ScheduleDrawerContainer(getActivity(), decorContent);
                    // Selecting a mode updates the field, persists it, then relays out.
                    // calendarMode must be set first because switchCalendarMode schedules
                    // refreshRunnable, and that runnable picks its branch from the isXxxMode
                    // checks.
                    modePopup.onModeSelectedListener = new OnCalendarModeSelectedListener() {
                        @Override
                        public void onSelected(EnumCalendarMode mode) {
                            calendarMode = mode;
                            CalendarSelectionStore.getInstance();
                            CalendarSelectionStore.saveMode(mode);
                            switchCalendarMode(mode);
                        }
                    };
                }
                modePopup.show();
                Analytics.trackSettingClick();
            }
        });
        // showBackButton was read from the arguments in onCreateView and is applied after the
        // header's own init.
        header.init();
        header.setBackVisible(showBackButton);

        // Whenever CalendarLayout asks for a layout pass, the diurnal pager is the view that gets
        // re-laid out.
        calendarLayout.setCalendarLayoutRequestDelegate(new CalendarLayout.CalendarLayoutRequestDelegate() {
            @Override
            public void requestLayout() {
                diurnalPager.requestLayout();
            }
        });

        calendarLayout.setCalendarLayoutListener(new CalendarLayoutListener() {
            @Override
            public void onOpen(boolean changed) {
                Analytics.trackCalendarOpen(changed);
                // notifyShowViewChanged is sent to the diurnal pager after both open and fold,
                // whether or not the state changed.
                diurnalPager.notifyShowViewChanged();
            }

            @Override
            public void onFold(boolean changed) {
                Analytics.trackCalendarFold(changed);
                diurnalPager.notifyShowViewChanged();
            }

            @Override
            public void onDaySelected(CalendarDateConverter calendar) {

            }

            @Override
            public void onDayClick(View view, CalendarDateConverter calendar) {
                Analytics.trackDayClick();
            }
        });

        calendarLayout.setCalendarScrollListener(new CalendarLayout.CalendarScrollListener() {
            @Override
            public void onScrollStateChanged(boolean scroll) {
                // While the calendar header scrolls, a mask colour is drawn over the top weekday
                // bar; hideWeekTitle clears it again.
                setMaskVisible(scroll);
            }
        });

        // Tells CalendarLayout whether the content below the header has moved from its start.
        // Diurnal mode asks the pager about its all-day area, its current page and page swipes.
        // Every other mode checks the list's first child, which counts as scrolled when it is off
        // the top edge or is not position 0. A missing pager or an empty list reports false.
        calendarLayout.setCalendarLayoutDelegate(new CalendarLayout.CalendarLayoutDelegate() {

            @Override
            public boolean isBottomViewScrolled() {
                if (calendarMode == EnumCalendarMode.DIURNAL) {
                    if (diurnalPager == null) {
                        return false;
                    }

                    return diurnalPager.isAllDayScrolled() || diurnalPager.isCurrentScrolled() || diurnalPager.isPageScrolling();
                } else {
                    if (eventListView == null) {
                        return false;
                    }

                    View child = eventListView.getChildAt(0);
                    return child != null && (child.getTop() != 0 || eventListView.getPositionForView(child) != 0);
                }
            }
        });

        monthPager.setOnItemSelectListener(new CalendarMonthView.OnItemSelectListener() {
            @Override
            public void onItemSelect(CalendarDateConverter calendar) {
                // Selections are dropped while the list is being dragged. Otherwise they are
                // forwarded, but only once the presenter exists.
                if (eventListView.touchMoving) {
                    return;
                }
                if (presenter != null) {
                    presenter.onMonthViewItemSelected(calendar);
                }
            }
        });
        // Every page change, whether swiped or programmatic, passes the page date to
        // presenter.loadAllEvent. Only the analytics call depends on userSwiped.
        monthPager.setOnPageChangePreLoadListener(new CalendarMonthViewPager.OnPageChangePreLoadListener() {
            @Override
            public void onPageChangePreLoad(CalendarDateConverter calendarBean) {
                Logger2.log("[ScheduleFragmentImpl] MonthViewPager onPageChangePreLoad calendarBean=",
                        calendarBean == null ? "null" : CalendarDateUtils.formatDate(calendarBean.getTimeInMillis()));
                if (presenter != null) {
                    presenter.loadAllEvent(calendarBean);
                }
                if (monthPager.userSwiped) { // 是否用户主动滑动翻页触发的事件回调
                    Analytics.trackPageSwipe();
                }
            }
        });

        // Same pattern as the month pager: selections are ignored during a list drag, and every
        // page change loads that week's events.
        weekPager.setOnItemSelectListener(new CalendarWeekView.OnItemSelectListener() {
            @Override
            public void onItemSelect(CalendarDateConverter calendar) {
                if (eventListView.touchMoving) {
                    return;
                }
                if (presenter != null) {
                    presenter.onWeekViewItemSelected(calendar);
                }
            }
        });
        weekPager.setOnPageChangePreLoadListener(new CalendarWeekViewPager.OnPageChangePreLoadListener() {
            @Override
            public void onPageChangePreLoad(CalendarDateConverter calendarBean) {
                if (presenter != null) {
                    presenter.loadAllEvent(calendarBean);
                }

                if (weekPager.userSwiped) { // 是否用户主动滑动翻页触发的事件回调
                    Analytics.trackPageSwipe();
                }
            }
        });

        fullMonthPager.setOnItemClickListener(new CalendarMonthView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, CalendarDateConverter calendar) {
                if (presenter != null) {
                    presenter.onFullMonthViewItemClicked(itemView, calendar);
                }
            }
        });
        fullMonthPager.setOnItemSelectListener(new CalendarMonthView.OnItemSelectListener() {
            @Override
            public void onItemSelect(CalendarDateConverter calendar) {
                if (eventListView.touchMoving) {
                    return;
                }
                if (presenter != null) {
                    presenter.onFullMonthViewItemSelected(calendar);
                }
            }
        });

        // Each scroll movement refreshes the month views at once and reschedules
        // restoreMonthViews. Removing the pending task first means the restore runs only after 300
        // ms with no scroll callbacks.
        final Runnable restoreMonthViewsTask = new Runnable() {
            @Override
            public void run() {
                fullMonthPager.restoreMonthViews();
            }
        };
        fullMonthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int positionOffsetPixels) {
                fullMonthPager.refreshMonthViews();
                MainHandler6.getHandler().removeCallbacks(restoreMonthViewsTask);
                MainHandler6.getHandler().postDelayed(restoreMonthViewsTask, 300L/*restoreDelayAfterScroll*/);
            }
        });

        fullMonthPager.setOnPageChangePreLoadListener(new CalendarMonthViewPager.OnPageChangePreLoadListener() {
            @Override
            public void onPageChangePreLoad(CalendarDateConverter calendarBean) {
                Logger2.log("[ScheduleFragmentImpl] FullMonthViewPager onPageChangePreLoad calendarBean=",
                        calendarBean == null ? "null" : CalendarDateUtils.formatDate(calendarBean.getTimeInMillis()));
                if (presenter != null) {
                    presenter.loadAllEvent(calendarBean);
                }

                if (fullMonthPager.userSwiped) { // 是否用户主动滑动翻页触发的事件回调
                    Analytics.trackFullMonthPageSwipe();
                }
            }
        });

        // The diurnal pager learns whether the week strip is on screen from weekPager.isShown.
        diurnalPager.setWeekViewVisibleDelegate(new CalendarDiurnalViewPager.OnDiurnalViewWeekViewVisibleDelegate() {
            @Override
            public boolean isShown() {
                return weekPager.isShown();
            }
        });

        // Diurnal pages fetch their events straight from the presenter. (true, false) answers
        // getAllDayEvents and (false, true) answers getNotAllDayEvents for the given day. These
        // calls do not check presenter for null.
        diurnalPager.setDayEventsDelegate(new CalendarDiurnalViewPager.DayEventsDelegate() {
            @Override
            public List<ICalendarViewEvent> getAllDayEvents(long millis) {
                return presenter.listDayEvents(true, false, millis);
            }

            @Override
            public List<ICalendarViewEvent> getNotAllDayEvents(long millis) {
                return presenter.listDayEvents(false, true, millis);
            }
        });

        diurnalPager.setCalendarDayEventsListener(new CalendarDiurnalViewPager.CalendarDayEventsListener() {
            @Override
            public void onDaySelected(long millis) {
                if (presenter != null) {
                    presenter.changeToSelectedDay(millis);
                }
            }
        });
        // upShowing holds when halfOfCHeight > oneAndHalfHeight; downShowing holds when
        // halfOfCHeight + newCHeight < cHeight. Example: with 300, 200, 500 and 900, both hold
        // (300 > 200, 800 < 900). A newly needed arrow is made visible and tracked. Animators
        // start or stop only when the state differs from upIndicatorShown or downIndicatorShown.
        diurnalPager.setViewPagerOnShowViewChangeListener(new CalendarDiurnalViewPager.OnShowViewChangeListener() {
            @Override
            public void onShowView(int newCHeight, int halfOfCHeight, float oneAndHalfHeight, float cHeight) {
                boolean upShowing = halfOfCHeight > oneAndHalfHeight;
                boolean downShowing = halfOfCHeight + newCHeight < cHeight;

                if (upShowing && upIndicatorLayout.getVisibility() != View.VISIBLE) {
                    upIndicatorLayout.setVisibility(View.VISIBLE);
                    Analytics.trackIndicatorShown();
                }
                if (downShowing && downIndicatorLayout.getVisibility() != View.VISIBLE) {
                    downIndicatorLayout.setVisibility(View.VISIBLE);
                    Analytics.trackIndicatorShown();
                }

                if (upIndicatorShown != upShowing) {
                    if (upIndicatorAnimator != null) {
                        upIndicatorShown = upShowing;
                        if (upShowing) {
                            upIndicatorAnimator.start();
                        } else {
                            // Hiding cancels the pulse, removes the layout and sets both image
                            // alphas to 0.
                            upIndicatorAnimator.cancel();
                            upIndicatorLayout.setVisibility(View.GONE);
                            upIndicatorImage1.setAlpha(0);
                            upIndicatorImage2.setAlpha(0);
                        }
                    }
                }

                if (downIndicatorShown != downShowing) {
                    if (downIndicatorAnimator != null) {
                        downIndicatorShown = downShowing;
                        if (downShowing) {
                            downIndicatorAnimator.start();
                        } else {
                            downIndicatorAnimator.cancel();
                            downIndicatorLayout.setVisibility(View.GONE);
                            downIndicatorImage1.setAlpha(0);
                            downIndicatorImage2.setAlpha(0);
                        }
                    }
                }
            }
        });

        // The up arrow's top margin is set to the margin the pager reports each time its all-day
        // area changes.
        diurnalPager.setOnAllDayEventsListener(new CalendarDiurnalViewPager.OnAllDayEventsListener() {
            @Override
            public void onAllDayChanged(int margin) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) upIndicatorLayout.getLayoutParams();
                params.topMargin = margin;
                upIndicatorLayout.setLayoutParams(params);
            }
        });

        // Both arrows take the left padding the pager reports for the current 12- or 24-hour
        // layout, replacing the -100 from onCreateView.
        diurnalPager.setViewPagerOnHour12Or24ChangeListener(new CalendarDiurnalViewPager.OnHour12Or24ChangeListener() {
            @Override
            public void onHourChange(int padding) {
                upIndicatorLayout.setPadding(padding, 0, 0, 0);
                downIndicatorLayout.setPadding(padding, 0, 0, 0);
            }
        });

        // Create requests carry the start and end millis unchanged to
        // presenter.requestCreateCalendar.
        diurnalPager.setRequestCreateListener(new CalendarDiurnalView.OnRequestCreateListener() {
            @Override
            public void onRequestCreate(long startTimeInMillis, long endTimeInMillis) {
                if (presenter != null) {
                    presenter.requestCreateCalendar(startTimeInMillis, endTimeInMillis);
                }
            }
        });

        // The arrows are shortcuts: up scrolls the pager to its first event, down to its last.
        upIndicatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diurnalPager.scrollToFirstEvent();
                Analytics.trackIndicatorClick();
            }
        });

        downIndicatorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                diurnalPager.scrollToLastEvent();
                Analytics.trackIndicatorClick();
            }
        });

        // Both item listeners record the tapped row's position and top offset with the presenter,
        // clear touchMoving and hide the week title before delegating to the adapter. A long click
        // is consumed only when an adapter has been set.
        eventListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Logger2.log("onItemLongClick position=", String.valueOf(position), ", scrollY=", String.valueOf(view.getTop()));
                if (view != null) {
                    presenter.recordListViewScrollPosition(position, view.getTop()); // 列表滚动锁定位置
                }
                eventListView.setTouchMoving(false);

                hideWeekTitle();
                if (null != eventAdapter) {
                    eventAdapter.handleItemLongClick(ScheduleFragmentImplV2.this, view);
                    return true;
                }
                return false;
            }
        });
        eventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger2.log("onItemClick position=", String.valueOf(position), ", scrollY=", String.valueOf(view.getTop()));
                if (view != null) {
                    presenter.recordListViewScrollPosition(position, view.getTop()); // 列表滚动锁定位置
                }
                eventListView.setTouchMoving(false);

                hideWeekTitle();

                if (null != eventAdapter) {
                    eventAdapter.handleItemClick(view);
                }
            }
        });

        // Created with the fragment's context; GestureListener is stateless, so one instance
        // serves the whole list.
        gestureDetector = new GestureDetector(getContext(), new GestureListener());

        eventListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // ---------- set listeners & adapters (end) ------------------------------------

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The presenter receives this view adapter and the fragment's arguments. Everything below
        // that reads presenter depends on this order, and viewCreated is set only after the
        // floating menu is bound.
        view = new CalendarViewImpl();
        presenter = new SchedulePresenter(view, getArguments());

        // On the shared-schedule page, both the header and the create button are hidden.
        header.setVisibility(presenter.isInShareSchedulePage() ? View.GONE : View.VISIBLE);

        floatingMenu = new FloatingCreateMenu(menuRootView);
        // onCreateCalendar and onCreateFlashMeeting both start from getCurrentTime. That is the
        // presenter's selected day when it has one, and the device time otherwise.
        floatingMenu.listener = new FloatingMenuListener() {
            @Override
            public void onCreateCalendar() {
                Calendar calendar = CalendarFactory.create();
                calendar.setTimeInMillis(getCurrentTime());
                CalendarNavigator.openCreateEvent(getActivity(), CalendarDateConverter.from(calendar));
                Analytics.trackCreateCalendar();
                if (view.isThreeDiurnalMode()) {
                    Analytics.trackCreateInThreeDiurnal();
                }
            }

            @Override
            public void onBackToday() {
                Analytics.trackBackToday();
                presenter.changeToSelectedDay(ActivityUtils2.currentTimeMillis());
            }

            @Override
            public void onCreateFlashMeeting() {
                Calendar calendar = CalendarFactory.create();
                calendar.setTimeInMillis(getCurrentTime());
                CalendarNavigator.createFlashMeeting(getActivity(), CalendarDateConverter.from(calendar));
            }

            @Override
            public void onShowMenuOptionMenu() {
                // Opening the create panel tints the immersive status bar to the panel colour, and
                // closing it restores the foreground colour. This happens only in a
                // BaseUIActivity.
                if (getActivity() instanceof BaseUIActivity) {
                    ((BaseUIActivity) getActivity()).setImmersiveStatusBarBackgroundColor(ResourceUtils4.getColor(AppResources.color.calendar_create_panel_bg_color));
                }
            }

            @Override
            public void onCloseMenuOptionMenu() {
                if (getActivity() instanceof BaseUIActivity) {
                    ((BaseUIActivity) getActivity()).setImmersiveStatusBarBackgroundColor(ResourceUtils4.getColor(AppResources.color
                            .ui_common_fg_color));
                }
            }
        };
        floatingMenu.bindButtons();
        floatingMenu.setContainerVisible(true);
        floatingMenu.setCreateButtonVisible(!presenter.isInShareSchedulePage());
        // The float action panel is inflated into optionMenuRoot only when the flag is on.
        // Otherwise setMenuRoot is never called.
        if (CalendarFlags.isFloatActionPanelEnabled()) {
            optionMenuRoot.addView(LayoutInflater.from(getContext()).inflate(AppResources.layout.calendar_float_action_panel_layout, null, false));
            floatingMenu.setMenuRoot(optionMenuRoot);
        }
        viewCreated = true;
        // Forces a visible pass 300 ms after creation, which runs the one-time initialisation
        // without waiting for the host to set the hint. It is skipped if the activity has died by
        // then.
        MainHandler4.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!ActivityUtils2.isActivityAlive(getActivity())) {
                    return;
                }

                setUserVisibleHint(true);
            }
        }, 300L);
    }

    /**
     * Consumes back presses in order: an open mode drawer first, then an open full-month detail
     * popup. Otherwise it hides all tips and returns whatever the diurnal pager decides. A true
     * result also stops onBackClick from calling the activity's onBackPressed.
     */
    @Override
    public final boolean handleBackPressed() {
        if (null != modePopup && modePopup.isShowing()) {
            modePopup.hide();
            return true;
        }
        if (FullMonthCalendarDetailPopupWindowManager.InstanceHolder.getInstance().isShowing()) {
            FullMonthCalendarDetailPopupWindowManager.InstanceHolder.getInstance().dismiss();
            return true;
        }

        TipsManager.getInstance().hideAllTips();

        return null != diurnalPager && diurnalPager.handleBackPressed();
    }

    /**
     * Falls back to ActivityUtils2.currentTimeMillis before the presenter exists or while it has
     * no current calendar.
     */
    @Override
    public final long getCurrentTime() {
        return null != presenter && null != presenter.getCurCalendar() ? presenter.getCurCalendar().getTimeInMillis() : ActivityUtils2.currentTimeMillis();
    }

    /**
     * Rebuilds calendar data and syncs mail events and folders. It then pushes the presenter's
     * current date, or System.currentTimeMillis when none is set, into the date utilities, the
     * header and the today icon, and requests a forced refresh. It dereferences presenter and
     * view, so it is only reached after viewCreated or initialized.
     */
    private void refreshData() {
        Logger2.log(new String[]{"[ScheduleFragmentImpl] refreshWhenVisible."});
        // 刷新数据
        CalendarDataCenter.getInstance().makeUpCalendar();
        presenter.syncMailEvents();
        presenter.syncMailFolders();
        Calendar curCalendar = presenter.getCurCalendar();
        view.refreshDate(curCalendar == null ? System.currentTimeMillis() : curCalendar.getTimeInMillis());
        presenter.requestRefresh(true);
    }

    /**
     * Any mode other than DIURNAL, LIST and THREE_DIURNAL is reported as full month.
     */
    private void reportModeView() {
        if (calendarMode == EnumCalendarMode.DIURNAL) {
            Analytics.trackDiurnalModeShown();
        } else if (calendarMode == EnumCalendarMode.LIST) {
            Analytics.trackListModeShown();
        } else if (calendarMode == EnumCalendarMode.THREE_DIURNAL) {
            Analytics.trackThreeDiurnalModeShown();
        } else {
            Analytics.trackFullMonthModeShown();
        }
    }

    /**
     * Called by the host and once by the delayed post in onActivityCreated. Before viewCreated,
     * only the popup and floating-menu handling at the end runs. The first visible pass after
     * creation initialises the presenter, applies calendarMode and handles the launch intent.
     * Every visible pass then reports the mode, refreshes data, checks language and folder
     * selection, and loads events.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && viewCreated) {
            if (!initialized) {
                presenter.init();
                switchCalendarMode(calendarMode);
                presenter.handleIntent();
                initialized = true;
            }

            reportModeView();
            // 刷新数据
            refreshData();

            // The stored language defaults to the current one, so a missing preference counts as
            // unchanged; only a mismatch reloads folder settings. This method never writes that
            // preference.
            String currentLanguage = ActivityUtils2.getLocaleString();
            String preloadLanguage = PreferenceUtils.getString("pref_key_calendar_current_language", currentLanguage);
            Logger2.log("[ScheduleFragmentImpl]isLocalLanguageChanged currentLanguage=", currentLanguage,
                    ", preLoadRpcLanguage=", preloadLanguage);
            if (!TextUtils.equals(currentLanguage, preloadLanguage)) {
                Logger2.log(new String[]{"[ScheduleFragmentImpl] local language changed."});
                FolderSettingManager.getInstance().reload();
            }

            // When the folder check does not come back true, a dialog is posted to the main
            // thread. It is skipped if the activity is gone, the fragment is no longer marked
            // visible, or such a dialog is already showing.
            CalendarLoader.getInstance().checkFolderSelected(new SingleCallback() {
                @Override
                public void onResult(Object data) {
                    if (!NumberUtils.toBoolean((Boolean) data, false)) {
                        MainHandler6.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                if (!ActivityUtils2.isActivityAlive(getActivity())) {
                                    return;
                                }

                                if (!getUserVisibleHint()) {
                                    return;
                                }

                                if (riskDialogShown) {
                                    return;
                                }

                                riskDialogShown = true;

                                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
                                builder.setMessage(AppResources.Strings.dt_calendar_folder_default_selected_msg);
                                builder.setPositiveButton(AppResources.Strings.dt_calendar_btn_select_myself_calendar, new
                                        DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                CalendarDataCenter dataCenter = CalendarDataCenter.getInstance();
                                                CalendarLoader.getInstance();
                                                // The positive button selects the user's own
                                                // calendar folders. The negative button has no
                                                // listener and only closes the dialog.
                                                dataCenter.selectFolders(CalendarLoader.getMyCalendarFolders());
                                            }
                                        });
                                builder.setNegativeButton(AppResources.Strings.dt_calendar_btn_jump, null);
                                builder.dismissListener = new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        riskDialogShown = false;
                                    }
                                };
                                builder.show();
                            }
                        });
                    }
                }
            });

            // Both calls centre on the presenter's current date. The first asks for the minimum
            // events the current mode needs on screen, the second for all events.
            presenter.preloadMinimumScreenNeedEvent(calendarMode, CalendarDateConverter.from(presenter.getCurCalendar()));
            presenter.loadAllEvent(CalendarDateConverter.from(presenter.getCurCalendar()));
            presenter.tryUploadReportData();
        }

        // Becoming invisible closes the full-month detail popup. The floating menu container
        // follows visibility on every call once the menu exists.
        if (!isVisibleToUser && FullMonthCalendarDetailPopupWindowManager.InstanceHolder.getInstance().isShowing()) {
            FullMonthCalendarDetailPopupWindowManager.InstanceHolder.getInstance().dismiss();
        }

        if (floatingMenu != null) {
            floatingMenu.setContainerVisible(isVisibleToUser);
        }
    }

    @Override
    public void onStart() {
        // Refreshes before super.onStart, and only once initialisation has happened and the
        // fragment is marked visible. The first start is covered by setUserVisibleHint.
        if (initialized && getUserVisibleHint()) {
            // 刷新数据
            refreshData();
            reportModeView();
        }

        super.onStart();
    }

    /**
     * Releases the drawer, header, diurnal pager and presenter, and cancels the endlessly
     * repeating indicator animators. Nulling the animators makes onShowView skip its start and
     * cancel branches if it fires afterwards.
     */
    @Override
    public void onDestroy() {
        if (modePopup != null) {
            modePopup.release();
            modePopup = null;
        }
        if (header != null) {
            header.release();
        }

        if (diurnalPager != null) {
            diurnalPager.release();
        }

        if (presenter != null) {
            presenter.destroy();
        }

        if (upIndicatorAnimator != null) {
            upIndicatorAnimator.cancel();
            upIndicatorAnimator = null;
        }

        if (downIndicatorAnimator != null) {
            downIndicatorAnimator.cancel();
            downIndicatorAnimator = null;
        }

        super.onDestroy();
    }

    /**
     * The mask colour is set on every call, even when hiding.
     */
    private void setMaskVisible(boolean visible) {
        topWeekDayBar.setForegroundVisible(visible);
        topWeekDayBar.setForegroundColor(ResourceUtils4.getColor(AppResources.color.base_color_mask_v2));
    }

    /**
     * Clears the week title and its mask together. Clicks, long clicks and scroll idle all call
     * it.
     */
    private void hideWeekTitle() {
        calendarLayout.showWeekTitle(null, false);
        setMaskVisible(false);
    }

    /**
     * Implements the presenter's view contract over this fragment's widgets. Its mutating methods
     * check isActive first, so presenter callbacks arriving after the fragment is removed are
     * dropped.
     */
    final class CalendarViewImpl implements ScheduleFragmentContractV2.View {

        @Override
        public Fragment getFragment() {
            return ScheduleFragmentImplV2.this;
        }

        @Override
        public Activity getActivity() {
            return ScheduleFragmentImplV2.this.getActivity();
        }

        @Override
        public boolean isActive() {
            return ScheduleFragmentImplV2.this.isAdded();
        }

        @Override
        public boolean isVisible() {
            return getUserVisibleHint();
        }

        /**
         * Installing an adapter also sets the pager up on today's date from Calendar.getInstance,
         * not the presenter's selected day. The presenter's week start is applied too. The week
         * and full-month setters below do the same.
         */
        @Override
        public void setMonthViewAdapter(ICalendarDayViewAdapter cDayViewAdapter) {
            if (!isActive()) {
                return;
            }

            if (monthPager != null) {
                monthPager.setICalendarDayViewAdapter(cDayViewAdapter);
                monthPager.setup(CalendarDateConverter.from(Calendar.getInstance()),
                        presenter.getCalendarOneWeekStartDay());
            }
        }

        @Override
        public void setWeekViewAdapter(ICalendarDayViewAdapter cDayViewAdapter) {
            if (!isActive()) {
                return;
            }

            if (weekPager != null) {
                weekPager.setICalendarDayViewAdapter(cDayViewAdapter);
                weekPager.setup(CalendarDateConverter.from(Calendar.getInstance()),
                        presenter.getCalendarOneWeekStartDay());
            }
        }

        @Override
        public void setFullMonthViewAdapter(ICalendarDayViewAdapter cDayViewAdapter) {
            if (!isActive()) {
                return;
            }

            if (fullMonthPager != null) {
                fullMonthPager.setICalendarDayViewAdapter(cDayViewAdapter);
                fullMonthPager.setup(CalendarDateConverter.from(Calendar.getInstance()),
                        presenter.getCalendarOneWeekStartDay());
            }
        }

        @Override
        public void setCalendarEventListAdapter(CalendarEventAdapter listAdapter) {
            if (!isActive()) {
                return;
            }

            // The adapter is stored so that item clicks and sticky-event updates can reach it. Its
            // merge-select click records the row position the same way item clicks do.
            if (eventListView != null) {
                eventListView.setAdapter(listAdapter);
                eventAdapter = listAdapter;
                eventAdapter.customClickListener = new CalendarEventAdapter.CustomClickListener() {
                    @Override
                    public void onMergeSelectClick(int position, View view) {
                        if (view != null) {
                            presenter.recordListViewScrollPosition(position, view.getTop());
                        }
                    }
                };
            }
        }

        @Override
        public void initCalendarDiurnalViewPager(Calendar calendar) {
            if (!isActive()) {
                return;
            }

            if (calendar == null) {
                return;
            }

            // Only the first call initialises the pager; later calls are no-ops once it reports
            // itself initialised.
            if (!diurnalPager.initialized) {
                diurnalPager.initialize(calendar);
            }
        }

        @Override
        public void showProgressBar() {
            if (!isActive()) {
                return;
            }

            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void dismissProgressBar() {
            if (!isActive()) {
                return;
            }

            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.GONE);
            }
        }

        /**
         * Height left for the month grid: the root height minus the weekday bar and indicator
         * heights. For example, 1600 - 80 - 40 = 1480 px. Before layout, the root height is 0, so
         * the result is minus the sum of the two dimensions.
         */
        @Override
        public int getFullMonthViewHeight() {
            return ScheduleFragmentImplV2.this.rootView.getHeight()
                    - ResourceUtils4.getDimensionPixelSize(AppResources.dimen.ding_calendar_full_month_weekday_bar_height)
                    - ResourceUtils4.getDimensionPixelSize(AppResources.dimen.ding_calendar_full_month_indicator_height);
        }

        @Override
        public View getFullMonthViewPager() {
            return fullMonthPager;
        }

        /**
         * Debounces refreshRunnable: any pending run is removed and a new one is posted 100 ms
         * later.
         */
        @Override
        public void changeToSelectedDay() {
            if (!isActive()) {
                return;
            }

            MainHandler6.getHandler().removeCallbacks(refreshRunnable);
            MainHandler6.getHandler().postDelayed(refreshRunnable, 100L);
        }

        @Override
        public void changeDiurnalViewPager() {
            if (!isActive()) {
                return;
            }

            if (presenter == null) {
                return;
            }
            Calendar calendar = presenter.getCurCalendar();
            if (calendar == null) {
                return;
            }

            // Only diurnal mode moves the pager. refreshEvents is posted to the pager's queue, so
            // it runs after the current message finishes.
            if (diurnalPager != null && isDiurnalMode()) {
                diurnalPager.setDate(calendar);
                diurnalPager.post(new Runnable() {
                    @Override
                    public void run() {
                        diurnalPager.refreshEvents();
                    }
                });
            }
        }

        @Override
        public void refreshDate(long currentMillis) {
            if (!isActive()) {
                return;
            }

            // The same millis go to both date utilities, the header and the floating menu's today
            // icon.
            CalendarDateUtils.updateCurrentTime(currentMillis);
            CalendarUtils.updateCurrentTime(currentMillis);
            if (header != null) {
                header.updateDate(currentMillis);
            }
            if (floatingMenu != null) {
                floatingMenu.updateTodayIcon(currentMillis);
            }
        }

        @Override
        public void refreshWeekTitleIndex(long millis) {
            if (!isActive()) {
                return;
            }

            // Formats only the abbreviated month, with no day and no year, for the week title. The
            // weekday bar is masked only while the week pager is visible.
            CharSequence formatStr = DateUtils.formatDateTime(getActivity(), millis, DateUtils.FORMAT_ABBREV_MONTH |
                    DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_NO_YEAR);
            calendarLayout.showWeekTitle(formatStr.toString(), true);
            if (weekPager.getVisibility() == View.VISIBLE) {
                setMaskVisible(true);
            }
        }

        @Override
        public void refreshDayAndWeekday(IEvent iEvent, boolean lightColor) {
            if (!isActive()) {
                return;
            }

            // Mail, holiday and weather rows always reset the sticky label. An ordinary event also
            // resets it when it is first and last, first with lightColor, or last without
            // lightColor; otherwise it binds. Example: first, not last, lightColor false binds the
            // label to the event.
            boolean firstItem = isSpecialEvent(iEvent) || iEvent.isFirstItem() && iEvent.isLastItem()
                    || iEvent.isFirstItem() && lightColor || iEvent.isLastItem() && !lightColor;
            if (firstItem) {
                dayWeekdayStick.reset();
            } else {
                dayWeekdayStick.bind(iEvent);
            }

            // lastEvent is the event only when it is last but not first. firstEvent is the event
            // only when it is first, not last, and lightColor is false. Special rows give null for
            // both, and null means no sticky row.
            IEvent lastEvent = isSpecialEvent(iEvent) || !iEvent.isLastItem() || iEvent.isFirstItem() ? null :
                    iEvent;
            IEvent firstEvent = isSpecialEvent(iEvent) || !iEvent.isFirstItem() || iEvent.isLastItem() || lightColor ?
                    null : iEvent;

            eventAdapter.setStickyEvents(lastEvent, firstEvent);
        }

        private boolean isSpecialEvent(IEvent event) {
            return event instanceof MailEvent || event instanceof HolidayEvent || event instanceof WeatherEvent;
        }

        @Override
        public void refreshMonthAndWeekView() {
            if (!isActive()) {
                return;
            }

            // Refreshes only one header pager: the month pager if visible, otherwise the week
            // pager. Full-month and three-diurnal modes skip this.
            if (isListMode() || isDiurnalMode()) {
                if (monthPager != null && monthPager.getVisibility() == View.VISIBLE) {
                    monthPager.refresh(CalendarBaseMonthViewPager.REFRESH_MODE.CURRENT_PAGE);
                } else if (weekPager != null && weekPager.getVisibility() == View.VISIBLE) {
                    weekPager.refresh(CalendarWeekViewPager.REFRESH_MODE.CURRENT_PAGE);
                }
            }
        }

        @Override
        public void refreshFullMonthView() {
            if (!isActive()) {
                return;
            }

            if (isFullMonthMode() && fullMonthPager != null && fullMonthPager.getVisibility() == View.VISIBLE) {
                fullMonthPager.refresh(CalendarBaseMonthViewPager.REFRESH_MODE.CURRENT_PAGE);
            }
        }

        @Override
        public void refreshDiurnalView() {
            if (!isActive()) {
                return;
            }

            if (diurnalPager != null && isDiurnalMode()) {
                diurnalPager.refreshEvents();
            }
        }

        @Override
        public void refreshCustomWeekView() {
            if (!isActive()) {
                return;
            }

            // postInvalidate queues a redraw of the week view, which may be called from any
            // thread.
            customWeekView.postInvalidate();
        }

        @Override
        public void setCustomWeekViewAdapter(WeekViewAdapterV2 adapter) {
            if (!isActive()) {
                return;
            }

            if (null == adapter) {
                return;
            }

            customWeekView.setAdapter(adapter);
        }

        @Override
        public void changeToSelectedDayForCustomWeekView(Calendar calendar) {
            if (!isActive()) {
                return;
            }

            customWeekView.scrollToDate(calendar);
        }

        @Override
        public void showCalendarShareRiskDialog(final CalendarShareRisk calendarShareRisk) {
            if (!isActive()) {
                return;
            }

            // A report missing its message, detail URL or user list is ignored.
            if (calendarShareRisk == null || TextUtils.isEmpty(calendarShareRisk.message) || TextUtils.isEmpty
                    (calendarShareRisk.detailUrl) || CollectionUtils2.isEmpty((Collection<?>) calendarShareRisk
                    .users)) {
                return;
            }
            // The first report builds a non-cancelable dialog. Its see-more button opens the
            // detail URL and its other button asks the presenter to stop sharing with the reported
            // users.
            if (riskDialog == null) {
                riskDialog = new DtAlertDialogFragment.Builder(getActivity(), getFragmentManager());
                riskDialog.setTitle(ResourceUtils4.getString(AppResources.Strings.dt_calendar_security_remind_title));
                riskDialog.setMessage(calendarShareRisk.message);
                riskDialog.setPositiveButton(ResourceUtils4.getString(AppResources.Strings.dt_calendar_security_remind_see_more),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Logger2.log(new String[]{"[ScheduleListActivity] createCalendarShareRiskDialog see more."});
                                Analytics.trackShareRiskSeeMore();
                                CalendarNavigator.navigate(getActivity(), calendarShareRisk.detailUrl);
                            }
                        });
                riskDialog.setNegativeButton(ResourceUtils4.getString(AppResources.Strings.dt_calendar_security_remind_click_to_lift),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Logger2.log(new String[]{"[ScheduleListActivity] createCalendarShareRiskDialog to to lift."});
                                Analytics.trackShareRiskLift();
                                presenter.stopCalendarShareToUsers(calendarShareRisk.users);
                            }
                        });
                riskDialog.setCancelable(false);
                riskDialog.show();
            } else {
                if (!riskDialog.isShowing()) {
                    riskDialog.show();
                }
            }
        }

        @Override
        public void refreshOneWeekStartDay(EnumCalendarOneWeekStartDay oneWeekStartDay) {
            if (!isActive()) {
                return;
            }

            // All three pagers and both weekday bars are rebuilt with the new week start on the
            // presenter's current date. This keeps the grids and their headers in the same column
            // order.
            CalendarDateConverter currentCalendar = CalendarDateConverter.from(presenter.getCurCalendar());
            topWeekDayBar.setWeekStartDay(oneWeekStartDay);
            if (monthPager != null) {
                monthPager.setup(currentCalendar, oneWeekStartDay);
            }
            if (weekPager != null) {
                weekPager.setup(currentCalendar, oneWeekStartDay);
            }
            fullMonthWeekDayBar.setWeekStartDay(oneWeekStartDay);
            if (fullMonthPager != null) {
                fullMonthPager.setup(currentCalendar, oneWeekStartDay);
            }
        }

        @Override
        public void refreshListFooter() {
            if (!isActive()) {
                return;
            }

            if (solicitudeFooter != null) {
                solicitudeFooter.refresh();
            }
        }

        /**
         * targetPosition is relative to the adapter, and header views are added to it. Example: 2
         * headers and target 5 give 7, rejected when count + 2 ≤ 7. An off-screen row jumps with
         * setSelection. A visible row scrolls smoothly to top pixels below the list top, and is
         * snapped with setSelection 300 ms later if the feature switch is on.
         */
        @Override
        public void scrollListViewToPosition(final int targetPosition, int top) {
            if (!isActive()) {
                return;
            }

            if (eventListView == null || eventAdapter == null) {
                return;
            }
            final int position = eventListView.getHeaderViewsCount() + targetPosition;
            if (position >= eventAdapter.getCount() + eventListView.getHeaderViewsCount()) {
                return;
            }

            int firstVisiblePosition = eventListView.getFirstVisiblePosition();
            int lastVisiblePosition = eventListView.getLastVisiblePosition();

            if (position < firstVisiblePosition || position > lastVisiblePosition) {
                eventListView.setSelection(position);
            } else {
                eventListView.smoothScrollToPositionFromTop(position, top);
                if (CalendarFeatureSwitch.isFeatureEnabled("f_210708_ui_list_selection_android")) {
                    eventListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            eventListView.setSelection(position);
                        }
                    }, 300L);
                }
            }
        }

        /**
         * The four mode checks compare calendarMode by identity. switchCalendarMode and
         * refreshRunnable use them to pick widgets.
         */
        @Override
        public boolean isDiurnalMode() {
            return calendarMode == EnumCalendarMode.DIURNAL;
        }

        @Override
        public boolean isThreeDiurnalMode() {
            return calendarMode == EnumCalendarMode.THREE_DIURNAL;
        }

        @Override
        public boolean isListMode() {
            return calendarMode == EnumCalendarMode.LIST;
        }

        @Override
        public boolean isFullMonthMode() {
            return calendarMode == EnumCalendarMode.FULL_MONTH;
        }

        /**
         * Reloads folder settings without the isActive check that guards most methods here.
         */
        @Override
        public void refreshCalendarDrawerAliMailFolders() {
            FolderSettingManager.getInstance().reload();
        }
    }

    /**
     * The fragment stays registered with SkinManager from attach to detach, and renderSkin can be
     * called in that window.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        SkinManager.Holder.INSTANCE.register(this);
    }

    @Override
    public void onDetach() {
        SkinManager.Holder.INSTANCE.unregister(this);
        super.onDetach();
    }

    /**
     * Does nothing unless skins are enabled and the presenter exists, so the call from
     * onCreateView comes before the presenter is built.
     */
    @Override
    public void renderSkin() {
        if (isSupportSkin()) {
            if (presenter == null) {
                return;
            }

            presenter.renderSkinView(true);
        }
    }

    /**
     * Shows the chosen mode's widgets, hides the others and asks the presenter to build that
     * mode's adapters. It does nothing before viewCreated. It always ends by scheduling
     * refreshRunnable and a forced refresh, and both read calendarMode, so callers set
     * calendarMode first.
     */
    public final void switchCalendarMode(EnumCalendarMode mode) {
        if (!viewCreated) {
            return;
        }

        if (mode == EnumCalendarMode.DIURNAL) {
            fullMonthWeekDayBar.setVisibility(View.GONE);
            fullMonthShadow.setVisibility(View.GONE);
            fullMonthPager.setVisibility(View.GONE);
            topWeekDayBar.setVisibility(View.VISIBLE);
            calendarLayout.setVisibility(View.VISIBLE);
            customWeekView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            diurnalPager.setVisibility(View.VISIBLE);
            presenter.initHeaderWeekAndMonthViewAdapter();
            view.initCalendarDiurnalViewPager(presenter.getCurCalendar());
        } else if (mode == EnumCalendarMode.LIST) {
            fullMonthWeekDayBar.setVisibility(View.GONE);
            fullMonthShadow.setVisibility(View.GONE);
            fullMonthPager.setVisibility(View.GONE);
            topWeekDayBar.setVisibility(View.VISIBLE);
            calendarLayout.setVisibility(View.VISIBLE);
            customWeekView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            diurnalPager.setVisibility(View.GONE);
            upIndicatorLayout.setVisibility(View.GONE);
            downIndicatorLayout.setVisibility(View.GONE);
            presenter.initHeaderWeekAndMonthViewAdapter();
            presenter.initListCalendarEventAdapter();
        } else if (mode == EnumCalendarMode.THREE_DIURNAL) {
            customWeekView.setVisibility(View.VISIBLE);
            fullMonthWeekDayBar.setVisibility(View.GONE);
            fullMonthShadow.setVisibility(View.GONE);
            fullMonthPager.setVisibility(View.GONE);
            topWeekDayBar.setVisibility(View.GONE);
            calendarLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            diurnalPager.setVisibility(View.GONE);
            presenter.initCustomWeekViewAdapter();
        } else {
            fullMonthWeekDayBar.setVisibility(View.VISIBLE);
            fullMonthShadow.setVisibility(View.VISIBLE);
            fullMonthPager.setVisibility(View.VISIBLE);
            topWeekDayBar.setVisibility(View.GONE);
            calendarLayout.setVisibility(View.GONE);
            customWeekView.setVisibility(View.GONE);
            presenter.initFullMonthCalendarDayViewAdapter();
        }

        view.changeToSelectedDay();
        presenter.requestRefresh(true);
    }

    /**
     * Only the intent's extras reach the presenter. Nothing happens before onActivityCreated or
     * for a null intent.
     */
    @Override
    public final void onNewIntent(Intent intent) {
        if (presenter != null && intent != null) {
            presenter.onNewIntent(intent.getExtras());
        }
    }

    @Override
    public boolean isSupportSkin() {
        return SkinManager.Holder.INSTANCE.skinEnabled.get();
    }

    /**
     * Skin support is decided only by SkinManager's skinEnabled flag; the value passed here is not
     * stored.
     */
    @Override
    public void setSupportSkin(boolean supportSkin) {

    }

    /**
     * Fixed page identifiers returned to the base class.
     */
    @Override
    public String getPageName() {
        return "Calendar_Home";
    }

    @Override
    public String getPageSpmCnt() {
        return "a2o5v.14602183";
    }

    /**
     * Counts a list fling only when vertical travel exceeds horizontal and is over 100 px. For
     * example, dx 40 and dy 150 is tracked, while dx 40 and dy 90 is not. A fling missing either
     * event is passed straight to the superclass. The superclass result is always returned, which
     * for SimpleOnGestureListener is false.
     */
    static final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            float xOffset = Math.abs(e1.getX() - e2.getX());
            float yOffset = Math.abs(e1.getY() - e2.getY());
            if (yOffset > xOffset && yOffset > 100F) {
                Analytics.trackListFling();
            }

            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
}
