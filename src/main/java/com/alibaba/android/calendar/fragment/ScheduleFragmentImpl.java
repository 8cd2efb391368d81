/*
 * Hosts a calendar schedule screen that shows one of four layouts: a day timeline pager, an event
 * list under a collapsible month/week header, a multi-day custom week view, or a full-month grid.
 * The presenter's data drives whichever layout is showing. onCreateView inflates and wires the
 * widgets, and their listeners forward selections, page changes and taps to the presenter.
 * onActivityCreated then builds the inner ScheduleView and the presenter, and a delayed
 * setUserVisibleHint(true) runs the one-time init and the refresh done on each show. The presenter
 * calls back through ScheduleView, and most of its methods return early once the fragment is no
 * longer added. The calendarMode field is the shared state read both by the layout switch and by
 * every mode check.
 */
package com.alibaba.android.calendar.fragment;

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
import com.alibaba.android.calendar.data.callback.SingleCallback;
import com.alibaba.android.calendar.enumeration.EnumCalendarMode;
import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;
import com.alibaba.android.calendar.list.adapter.CalendarEventAdapter;
import com.alibaba.android.calendar.list.data.object.IEvent;
import com.alibaba.android.calendar.manager.FullMonthCalendarDetailPopupWindowManager;
import com.alibaba.android.calendar.manager.TipsManager;
import com.alibaba.android.calendar.menu.FloatingMenuListener;
import com.alibaba.android.calendar.setting.OnCalendarModeSelectedListener;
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
import com.alibaba.android.calendarui.widget.weekview.WeekView;
import com.alibaba.android.calendar.widget.weekview.adapter.WeekViewAdapterV2;
import com.alibaba.android.calendar.fragment.v2.ScheduleFragmentContractV2;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.ISolicitudeFooterView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.swiperefresh.SwipeRefreshLayout;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.android.dingtalkui.dialog.DtAlertDialogFragment;
import com.alibaba.android.dingtalkui.skin.IDtSkinView;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.AppResources;
import unnamed.CalendarDataCenter;
import unnamed.CalendarDateConverter;
import unnamed.CalendarDateUtils;
import unnamed.FolderSettingManager;
import unnamed.CalendarFactory;
import unnamed.CalendarFeatureSwitch;
import unnamed.CalendarFlags;
import unnamed.LayoutSelector;
import unnamed.CalendarSelectionStore;
import unnamed.CalendarNavigator;
import unnamed.CalendarShareRisk;
import unnamed.CalendarUtils;
import unnamed.CallbackProxyFactory;
import unnamed.CollectionUtils2;
import unnamed.Analytics;
import unnamed.Dimens;
import unnamed.FloatingCreateMenu;
import unnamed.Logger2;
import unnamed.MainHandler4;
import unnamed.MainHandler6;
import unnamed.NumberUtils;
import unnamed.HolidayEvent;
import unnamed.MailEvent;
import unnamed.WeatherEvent;
import unnamed.PreferenceUtils;
import unnamed.PulseInterpolator;
import unnamed.ResourceUtils4;
import unnamed.SchedulePresenter;
import unnamed.ScheduleDrawerContainer;
import unnamed.SkinManager;
import unnamed.DayWeekdayStick;
import unnamed.CalendarLoader;

/**
 * Calendar home fragment. It implements IDtSkinView so the skin manager it registers with in
 * onAttach can ask it to re-render until onDetach unregisters it.
 */
public class ScheduleFragmentImpl extends CalendarFragment implements IDtSkinView {
    /**
     * Both stay null until onActivityCreated. Code reached from onCreateView listeners or from
     * onDestroy therefore mostly checks them before use.
     */
    ScheduleFragmentContractV2.View scheduleView;
    ScheduleFragmentContractV2.Presenter presenter;
    /**
     * Fed every touch on the list view, only so that FlingListener can count vertical flings.
     */
    GestureDetector gestureDetector;
    /**
     * Loops 0 to 1 and back forever while the up arrow is shown. It is cancelled when the arrow
     * hides and is cancelled and nulled in onDestroy.
     */
    ValueAnimator upIndicatorAnimator;
    ValueAnimator downIndicatorAnimator;

    private NewScheduleHeaderView headerView;
    /**
     * Built lazily on the first share-risk warning and then kept. Later warnings only re-show it,
     * so its message and user list stay those of the first risk.
     */
    private DtAlertDialogFragment.Builder shareRiskDialog;
    /**
     * Keeps the default-folder prompt from stacking. It is set just before the dialog shows and
     * cleared by the dialog's dismiss listener.
     */
    boolean defaultFolderDialogShowing;

    /**
     * The activity's android.R.id.content frame. It is resolved on the first settings click and
     * hosts the settings drawer.
     */
    FrameLayout contentRoot;
    ScheduleDrawerContainer drawerContainer;
    private FloatingCreateMenu createMenu;

    private CalendarWeekDayBar weekDayBar;
    private View menuRootView;
    private FrameLayout createOptionMenuRoot;
    private CalendarWeekDayBar fullMonthWeekDayBar;
    private View fullMonthShadow;
    private WeekView customWeekView;
    private DayWeekdayStick stickyDayHeader;
    private ProgressBar loadingIndicator;

    /**
     * Used only in FULL_MONTH mode. monthPager and weekPager live inside calendarLayout and serve
     * DIURNAL and LIST.
     */
    CalendarMonthViewPager fullMonthPager;
    CalendarLayout calendarLayout;
    CalendarMonthViewPager monthPager;
    CalendarWeekViewPager weekPager;
    CalendarDiurnalViewPager diurnalPager;
    SwipeRefreshLayout swipeRefreshLayout;
    ScrollControlListView listView;
    private ISolicitudeFooterView listFooter;
    CalendarEventAdapter listAdapter;

    // 白天视图上下滑动箭头
    LinearLayout diurnalIndicatorUp;
    ImageView indicatorUpIcon1;
    ImageView indicatorUpIcon2;
    LinearLayout diurnalIndicatorDown;
    ImageView indicatorDownIcon1;
    ImageView indicatorDownIcon2;
    /**
     * Last visibility decided in onShowView for each arrow. Animators are started or cancelled
     * only when a flag flips, so repeated scroll reports do not restart the pulse.
     */
    boolean upIndicatorVisible = false;
    boolean downIndicatorVisible = false;

    /**
     * Starts as the stored mode. onCreateView arguments may override it, and the drawer's mode
     * selection may change it. Every is*Mode check in ScheduleView reads this field.
     */
    EnumCalendarMode calendarMode;
    /**
     * Set at the end of onActivityCreated. Until then switchCalendarMode returns at once and
     * setUserVisibleHint skips its init and refresh.
     */
    private boolean viewCreated;
    /**
     * Makes presenter.init, the first mode switch and intent handling run once, on the first
     * visible hint after the view exists.
     */
    private boolean initialized;
    private boolean showBack;
    /**
     * Posted by ScheduleView.changeToSelectedDay with a 100 ms debounce, so bursts of requests
     * move the views once.
     */
    private final Runnable changeToSelectedDayRunnable;

    /**
     * Reads the last saved mode so that a fragment created without arguments opens in it. The
     * runnable is built here because its field is final.
     */
    public ScheduleFragmentImpl() {
        CalendarSelectionStore.getInstance();
        calendarMode = CalendarSelectionStore.getCurrentMode();

        changeToSelectedDayRunnable = new Runnable() {
            public final void run() {
                // The runnable runs later on a handler, so it re-checks that view and presenter
                // exist and that the fragment is still added.
                if (scheduleView == null || presenter == null) {
                    return;
                }

                if (!scheduleView.isActive()) {
                    return;
                }

                // With no current calendar there is no target day, and nothing is moved.
                CalendarDateConverter day = CalendarDateConverter.fromCalendar(presenter.getCurCalendar());
                if (day == null) {
                    return;
                }

                // In DIURNAL and LIST both header pagers are moved, so whichever one is showing
                // (month when expanded, week when folded) lands on the day before the presenter
                // updates the lower view. FULL_MONTH moves only its grid. THREE_DIURNAL scrolls
                // the custom week view with the raw Calendar.
                if (scheduleView.isDiurnalMode() || scheduleView.isListMode()) {
                    if (monthPager != null) {
                        monthPager.navigateTo(day, true, true);
                    }
                    if (weekPager != null) {
                        weekPager.navigateTo(day, true);
                    }
                    presenter.changeDiurnalOrListView();
                } else if (scheduleView.isFullMonthMode()) {
                    if (fullMonthPager != null) {
                        fullMonthPager.navigateTo(day, true, true);
                    }
                } else if (scheduleView.isThreeDiurnalMode()) {
                    customWeekView.scrollToDate(
                            presenter.getCurCalendar());
                }

            }
        };
    }

    @Override
    public final int getLayoutId() {
        // Chooses between the standard layout and the font-adapted layout. LayoutSelector makes
        // the choice.
        return LayoutSelector.select(AppResources.Layouts.calendar_activity_schuedle,
                AppResources.Layouts.calendar_activity_schuedle_font_adapter_v2);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, resolves the starting mode from the arguments, looks up every widget
     * and installs their listeners. Listener bodies run later, and several of them use presenter,
     * which is assigned only in onActivityCreated.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);

        Bundle args = getArguments();
        // Precedence: a serialized EnumCalendarMode under "calendar_mode" wins. Otherwise a
        // non-empty "type" string is mapped through fromViewType. Otherwise the stored mode stays.
        // For example, arguments holding both type and calendar_mode=LIST give LIST.
        if (args != null) {
            showBack = args.getBoolean("show_back", false);

            String type = args.getString("type", null);
            Serializable serializableMode = args.getSerializable("calendar_mode");
            if (serializableMode instanceof EnumCalendarMode) {
                calendarMode = (EnumCalendarMode)serializableMode;
            } else if (!TextUtils.isEmpty(type)) {
                calendarMode = EnumCalendarMode.fromViewType(type);
            }
        }
        // fromViewType or the store may yield null, so DIURNAL is the final default.
        if (calendarMode == null) {
            calendarMode = EnumCalendarMode.DIURNAL;
        }

        menuRootView = rootView.findViewById(AppResources.id.ll_menu_root);
        createOptionMenuRoot = rootView.findViewById(AppResources.id.create_option_menu_root);
        headerView = rootView.findViewById(AppResources.id.header);
        weekDayBar = rootView.findViewById(AppResources.id.calendar_weekday_bar_id);
        diurnalIndicatorUp = rootView.findViewById(AppResources.id.ll_diurnal_indicator_up);
        indicatorUpIcon1 = rootView.findViewById(AppResources.id.iv_diurnal_indicator_up_1);
        indicatorUpIcon2 = rootView.findViewById(AppResources.id.iv_diurnal_indicator_up_2);
        diurnalIndicatorDown = rootView.findViewById(AppResources.id.ll_diurnal_indicator_down);
        indicatorDownIcon1 = rootView.findViewById(AppResources.id.iv_diurnal_indicator_down_1);
        indicatorDownIcon2 = rootView.findViewById(AppResources.id.iv_diurnal_indicator_down_2);
        // onHourChange later sets this left padding to the hour column width reported by
        // diurnalPager.
        diurnalIndicatorUp.setPadding(-100, 0, 0, 0);
        diurnalIndicatorDown.setPadding(-100, 0, 0, 0);
        loadingIndicator = rootView.findViewById(AppResources.id.loading_indicator);
        fullMonthWeekDayBar = rootView.findViewById(AppResources.id.calendar_full_month_weekday_bar);
        fullMonthShadow = rootView.findViewById(AppResources.id.v_shadow_below_full_month_weekday_bar);
        fullMonthPager = rootView.findViewById(AppResources.id.calendar_full_month_pager);
        // Taps on a full-month cell go to onItemClick (the day detail path) and do not flip to the
        // tapped cell's month.
        fullMonthPager.setEnableClickMonthItemToSwitchMonth(false);
        fullMonthPager.setVisibility(View.VISIBLE);
        calendarLayout = rootView.findViewById(AppResources.id.layout_calendar);
        calendarLayout.setWeekListOptEnabled(true);
        monthPager = rootView.findViewById(AppResources.id.calendar_month_pager);
        weekPager = rootView.findViewById(AppResources.id.calendar_week_pager);
        diurnalPager = rootView.findViewById(AppResources.id.calendar_day_events_pager);
        swipeRefreshLayout = rootView.findViewById(AppResources.id.swipe_layout_ding_list);
        int swipeTriggerDistance = Dimens.refreshOffsetStart;
        swipeRefreshLayout.setColorSchemeResources(AppResources.color.swipe_refresh_color1,
                AppResources.color.swipe_refresh_color2, AppResources.color.swipe_refresh_color1,
                AppResources.color.swipe_refresh_color2);
        // The refresh gesture starts at refreshOffsetStart and ends refreshOffsetDistance further
        // down. For example, a start of 20 px and a distance of 60 px give an end of 80 px.
        swipeRefreshLayout.setRefreshOffset(swipeTriggerDistance, Dimens.refreshOffsetDistance + swipeTriggerDistance);
        // Pulling the list only shows the spinner briefly. After 200 ms it is stopped if the
        // activity is still alive, and this listener issues no data load.
        swipeRefreshLayout.setOnRefreshListener(CallbackProxyFactory.create(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public final void onRefresh() {
                        MainHandler6.getHandler().postDelayed(new Runnable() {
                            public final void run() {
                                if (ActivityUtils2.isActivityAlive(getActivity())) {
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        }, 200L);
                        Logger2.log("[ScheduleFragmentImpl]setOnRefreshListener onRefresh loadBeforeData.");
                    }
                }, SwipeRefreshLayout.OnRefreshListener.class, getActivity()));
        listView = rootView.findViewById(AppResources.id.calendar_list_view);
        AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
            @Override
            public final void onScrollStateChanged(AbsListView view, int scrollState) {

                // Every scroll state change resets the recorded list position to (0, 0). Item
                // clicks and merge clicks record real positions.
                presenter.recordListViewScrollPosition(0, 0);

                // The week title and bar mask are cleared once scrolling stops.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    hideDiurnalIndicatorsAndMask();
                }
            }

            @Override
            public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // touchMoving is set while the user drags the list. Only then does the presenter
                // follow the scroll, and the pager selection listeners ignore selections during
                // that time.
                if (listView.touchMoving) {
                    presenter.onTouchScrolled(firstVisibleItem);
                }

                View firstListItem = null;
                if (view != null && view.getChildCount() != 0) {
                    firstListItem = view.getChildAt(0);
                }

                // top == 0 means the first visible row sits flush with the list top. For example,
                // a row scrolled 40 px up has top -40, so false is passed to the sticky-header
                // logic.
                int top = 0;
                if (firstListItem != null) {
                    top = firstListItem.getTop();
                }

                presenter.refreshDayAndWeekday(firstVisibleItem, top == 0);
            }
        };
        listView.setOnScrollListViewListener(scrollListener);
        // The footer factory may return null, and the footer is added only when one was created.
        listFooter = DingInterface.getInstance().createSolicitudeFooterView((Context) getActivity());

        if (listFooter != null) {
            listView.addFooterView(listFooter);
        }

        stickyDayHeader = new DayWeekdayStick(rootView.findViewById(AppResources.id.day_and_weekday_stick_layout));

        // Shared pulse for the up arrow: the value runs 0 to 1 over 1500 ms and back, repeating
        // forever through PulseInterpolator.
        upIndicatorAnimator = ValueAnimator.ofFloat(0f, 1f);
        upIndicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (animator == null) {
                    return;
                }

                // Opacity is kept between half and full. A value of 0 gives alpha 0.5, so 127 of
                // 255, and a value of 1 gives 255.
                float animatedValue = (float)animator.getAnimatedValue();
                float alpha = animatedValue * 0.5f + 0.5f;
                indicatorUpIcon1.setAlpha((int)(alpha * 255));
                indicatorUpIcon2.setAlpha((int)(alpha * 255));

                // The offset is largest at value 0 and shrinks to 0 at value 1, so the arrow moves
                // from indicatorTranslation below its rest position back to rest.
                float translationOffset = Dimens.indicatorTranslation * (1f - animatedValue);
                diurnalIndicatorUp.setTranslationY(translationOffset);
            }
        });
        upIndicatorAnimator.setDuration(1500);
        upIndicatorAnimator.setInterpolator(new PulseInterpolator());
        upIndicatorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        upIndicatorAnimator.setRepeatMode(ValueAnimator.REVERSE);

        downIndicatorAnimator = ValueAnimator.ofFloat(0f, 1f);
        downIndicatorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                if (animator == null) {
                    return;
                }

                float animatedValue = (float)animator.getAnimatedValue();
                float alpha = animatedValue * 0.5f + 0.5f;
                indicatorDownIcon1.setAlpha((int)(alpha * 255));
                indicatorDownIcon2.setAlpha((int)(alpha * 255));

                // Mirror of the up arrow: the negative offset starts the down arrow above its rest
                // position and brings it down to rest.
                float translationOffset = -Dimens.indicatorTranslation * (1f - animatedValue);
                diurnalIndicatorDown.setTranslationY(translationOffset);
            }
        });
        downIndicatorAnimator.setDuration(1500);
        downIndicatorAnimator.setInterpolator(new PulseInterpolator());
        downIndicatorAnimator.setRepeatCount(ValueAnimator.INFINITE);
        downIndicatorAnimator.setRepeatMode(ValueAnimator.REVERSE);

        customWeekView = rootView.findViewById(AppResources.id.v_week_view);

        // renderSkin acts only when a presenter exists. On first creation the presenter is
        // assigned later, in onActivityCreated.
        if (isSupportSkin()) {
            renderSkin();
        }

        headerView.setOnNewScheduleHeaderViewClickListener(
                new NewScheduleHeaderView.OnNewScheduleHeaderViewClickListener() {
                    @Override
                    public final void onBackClick() {
                        Activity activity = getActivity();
                        // The fragment gets the back press first (drawer, popup, action panel, day
                        // pager). The activity's own back handling runs only when none of those
                        // consumed it.
                        if (activity != null && !handleBackPressed()) {
                            activity.onBackPressed();
                        }
                    }

                    @Override
                    public final void OnSettingClick() {
                        // contentRoot is resolved once. Each link from activity to window to decor
                        // view is null-checked because the click may arrive while the activity is
                        // going away.
                        if (contentRoot == null && getActivity() != null && getActivity().getWindow() != null
                                && getActivity().getWindow().getDecorView() != null) {
                            contentRoot = (FrameLayout) getActivity().getWindow().getDecorView()
                                    .findViewById(android.R.id.content);
                        }

                        if (contentRoot != null) {
                            // The drawer is created once and reused. Picking a mode updates the
                            // field, persists the mode in the shared store and then rebuilds the
                            // layout for it.
                            if (drawerContainer == null) {
                                drawerContainer = new ScheduleDrawerContainer(getActivity(), contentRoot);
                                drawerContainer.onModeSelectedListener = new OnCalendarModeSelectedListener() {
                                    @Override
                                    public void onSelected(EnumCalendarMode mode) {
                                        calendarMode = mode;
                                        CalendarSelectionStore.getInstance();
                                        CalendarSelectionStore.saveMode(mode);
                                        switchCalendarMode(mode);
                                    }
                                };
                            }

                            drawerContainer.show();
                            Analytics.trackSettingClick();
                        }
                    }
                });
        headerView.init();
        headerView.setBackVisible(showBack);

        // Layout requests from the calendar header are turned into a relayout of the day pager
        // below it.
        calendarLayout.setCalendarLayoutRequestDelegate(new CalendarLayout.CalendarLayoutRequestDelegate() {
            public final void requestLayout() {
                diurnalPager.requestLayout();
            }
        });
        // Header expand and fold are reported to analytics, with the income flag passed through.
        // Both also notify the day pager that its shown area changed.
        calendarLayout.setCalendarLayoutListener(new CalendarLayoutListener() {
            @Override
            public void onOpen(boolean income) {
                Analytics.trackCalendarOpen(income);
                diurnalPager.notifyShowViewChanged();
            }

            @Override
            public void onFold(boolean income) {
                Analytics.trackCalendarFold(income);
                diurnalPager.notifyShowViewChanged();
            }

            @Override
            public void onDayClick(View view, CalendarDateConverter date) {
                Analytics.trackDayClick();
            }

            @Override
            public void onDaySelected(CalendarDateConverter date) {

            }

        });
        // The weekday bar's dark mask follows the header's scroll visibility flag.
        calendarLayout.setCalendarScrollListener(new CalendarLayout.CalendarScrollListener() {
            @Override
            public final void onScrollStateChanged(boolean visible) {
                setWeekDayBarMask(visible);
            }
        });
        // Tells calendarLayout whether the content under it is scrolled away from its start.
        // DIURNAL asks the day pager: scrolled timeline, scrolled all-day area or a page swipe in
        // progress. Other modes look at the list's first child. It counts as scrolled when that
        // child's top is not 0 or it is not adapter position 0. For example, position 0 with top
        // -12 gives true, position 0 with top 0 gives false, and an empty list gives false.
        calendarLayout.setCalendarLayoutDelegate(new CalendarLayout.CalendarLayoutDelegate() {
            @Override
            public final boolean isBottomViewScrolled() {
                if (calendarMode == EnumCalendarMode.DIURNAL) {
                    if (diurnalPager == null) {
                        return false;
                    }
                    return diurnalPager.isCurrentScrolled() || diurnalPager.isAllDayScrolled()
                            || diurnalPager.isPageScrolling();
                } else {
                    if (listView == null) {
                        return false;
                    }
                    View v = listView.getChildAt(0);
                    return (v != null) && (v.getTop() != 0 || listView.getPositionForView(v) != 0);
                }
            }
        });

        // Month cell selections made while the list is being dragged are dropped. Otherwise they
        // go to the presenter.
        monthPager.setOnItemSelectListener(new CalendarMonthView.OnItemSelectListener() {
            @Override
            public final void onItemSelect(CalendarDateConverter date) {
                if (listView.touchMoving) {
                    return;
                }

                if (presenter != null) {
                    presenter.onMonthViewItemSelected(date);
                }
            }
        });
        // Before the month page changes, the presenter loads events for the incoming page's date.
        // Swipe analytics fire only when the pager marks the change as user-driven.
        monthPager.setOnPageChangePreLoadListener(new CalendarMonthViewPager.OnPageChangePreLoadListener() {
            @Override
            public final void onPageChangePreLoad(CalendarDateConverter calendarBean) {
                Logger2.log("[ScheduleFragmentImpl] MonthViewPager onPageChangePreLoad calendarBean=",
                        (calendarBean == null ? "null" : CalendarDateUtils.formatDate(calendarBean.toMillis())));

                if (presenter != null) {
                    presenter.loadAllEvent(calendarBean);
                }
                if (monthPager.userSwiped) {
                    Analytics.trackPageSwipe();
                }
            }
        });
        // Same drag guard as the month pager, for week cell selections.
        weekPager.setOnItemSelectListener(new CalendarWeekView.OnItemSelectListener() {
            @Override
            public final void onItemSelect(CalendarDateConverter date) {
                if (listView.touchMoving) {
                    return;
                }

                if (presenter != null) {
                    presenter.onWeekViewItemSelected(date);
                }
            }
        });
        // The week pager preloads events for the incoming page's date, and its swipe analytics
        // have the same user-swipe condition.
        weekPager.setOnPageChangePreLoadListener(new CalendarWeekViewPager.OnPageChangePreLoadListener() {
            @Override
            public final void onPageChangePreLoad(CalendarDateConverter calendarBean) {
                if (presenter != null) {
                    presenter.loadAllEvent(calendarBean);
                }
                if (weekPager.userSwiped) {
                    Analytics.trackPageSwipe();
                }
            }
        });

        // A tap carries the tapped view, for anchoring day details. Selection (onItemSelect) is
        // reported separately and is ignored during a list drag.
        fullMonthPager.setOnItemClickListener(new CalendarMonthView.OnItemClickListener() {
            @Override
            public final void onItemClick(View v, CalendarDateConverter date) {
                if (presenter != null) {
                    presenter.onFullMonthViewItemClicked(v, date);
                }
            }
        });
        fullMonthPager.setOnItemSelectListener(new CalendarMonthView.OnItemSelectListener() {
            @Override
            public final void onItemSelect(CalendarDateConverter date) {
                if (listView.touchMoving) {
                    return;
                }

                if (presenter != null) {
                    presenter.onFullMonthViewItemSelected(date);
                }
            }
        });

        // Debounce: each scroll frame refreshes the month views and pushes the restore 300 ms
        // further out. The restore therefore runs once, after paging has been quiet for 300 ms.
        final Runnable restoreRunnable = new Runnable() {
            @Override
            public final void run() {
                fullMonthPager.restoreMonthViews();
            }
        };
        fullMonthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                fullMonthPager.refreshMonthViews();
                MainHandler6.getHandler().removeCallbacks(restoreRunnable);
                MainHandler6.getHandler().postDelayed(restoreRunnable, 300);
            }
        });
        fullMonthPager.setOnPageChangePreLoadListener(new CalendarMonthViewPager.OnPageChangePreLoadListener() {
            @Override
            public final void onPageChangePreLoad(CalendarDateConverter calendarBean) {
                Logger2.log("[ScheduleFragmentImpl] FullMonthViewPager onPageChangePreLoad calendarBean=",
                        (calendarBean == null ? "null" : CalendarDateUtils.formatDate(calendarBean.toMillis())));

                if (presenter != null) {
                    presenter.loadAllEvent(calendarBean);
                }

                if (fullMonthPager.userSwiped) {
                    Analytics.trackFullMonthPageSwipe();
                }
            }
        });

        // Lets the day pager know whether the header is folded to its week row, which is the case
        // when the week pager is shown.
        diurnalPager.setWeekViewVisibleDelegate(new CalendarDiurnalViewPager.OnDiurnalViewWeekViewVisibleDelegate() {
            @Override
            public final boolean isShown() {
                return weekPager.isShown();
            }
        });
        // The day pager pulls its events synchronously from the presenter. All-day and timed lists
        // are fetched separately, from the same start time.
        diurnalPager.setDayEventsDelegate(new CalendarDiurnalViewPager.DayEventsDelegate() {
            @Override
            public final List<ICalendarViewEvent> getAllDayEvents(long startTimeInclusive) {
                return presenter.listDayEvents(true, false, startTimeInclusive);
            }

            @Override
            public final List<ICalendarViewEvent> getNotAllDayEvents(long startTimeInclusive) {
                return presenter.listDayEvents(false, true, startTimeInclusive);
            }
        });
        diurnalPager.setCalendarDayEventsListener(
                new CalendarDiurnalViewPager.CalendarDayEventsListener() {
                    @Override
                    public final void onDaySelected(long selectedDayTime) {
                        if (presenter != null) {
                            presenter.changeToSelectedDay(selectedDayTime);
                        }
                    }
                });
        // The up arrow is due when the scroll offset passes hour12Or24Width. The down arrow is due
        // when content remains below, that is when scroll + viewHeight < totalHeight. For example,
        // with viewHeight 800 and totalHeight 1440, scroll 300 gives 1100 < 1440, so the down
        // arrow is shown, while scroll 640 gives 1440, so it is not. Showing happens at once.
        // Hiding, and starting or cancelling the pulse, happen only when the stored flag flips.
        diurnalPager.setViewPagerOnShowViewChangeListener(new CalendarDiurnalViewPager.OnShowViewChangeListener() {
            @Override
            public final void onShowView(int viewHeight, int scroll, float hour12Or24Width,
                    float totalHeight) {
                boolean isNewUpIndicatorVisible = scroll > hour12Or24Width;
                if (isNewUpIndicatorVisible && diurnalIndicatorUp.getVisibility() != View.VISIBLE) {
                    diurnalIndicatorUp.setVisibility(View.VISIBLE);
                    Analytics.trackIndicatorShown();
                }
                boolean isNewDownIndicatorVisible = (scroll + viewHeight < totalHeight);
                if (isNewDownIndicatorVisible && diurnalIndicatorDown.getVisibility() != View.VISIBLE) {
                    diurnalIndicatorDown.setVisibility(View.VISIBLE);
                    Analytics.trackIndicatorShown();
                }

                if (upIndicatorVisible != isNewUpIndicatorVisible && upIndicatorAnimator != null) {
                    upIndicatorVisible = isNewUpIndicatorVisible;
                    if (isNewUpIndicatorVisible) {
                        upIndicatorAnimator.start();
                    } else {
                        // Hiding cancels the pulse and zeroes icon alpha, so a later show starts
                        // faded rather than at the cancelled value.
                        upIndicatorAnimator.cancel();
                        diurnalIndicatorUp.setVisibility(View.GONE);
                        indicatorUpIcon1.setAlpha(0);
                        indicatorUpIcon2.setAlpha(0);
                    }
                }
                if (downIndicatorVisible != isNewDownIndicatorVisible
                        && downIndicatorAnimator != null) {
                    downIndicatorVisible = isNewDownIndicatorVisible;
                    if (isNewDownIndicatorVisible) {
                        downIndicatorAnimator.start();
                    } else {
                        downIndicatorAnimator.cancel();
                        diurnalIndicatorDown.setVisibility(View.GONE);
                        indicatorDownIcon1.setAlpha(0);
                        indicatorDownIcon2.setAlpha(0);
                    }
                }
            }
        });

        diurnalPager.setOnAllDayEventsListener(new CalendarDiurnalViewPager.OnAllDayEventsListener() {
            @Override
            public final void onAllDayChanged(int topMargin) {
                // Keeps the up arrow just below the all-day area as that area's height changes.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)diurnalIndicatorUp.getLayoutParams();
                params.topMargin = topMargin;
                diurnalIndicatorUp.setLayoutParams(params);
            }
        });
        diurnalPager.setViewPagerOnHour12Or24ChangeListener(
                new CalendarDiurnalViewPager.OnHour12Or24ChangeListener() {
                    @Override
                    public void onHourChange(int width) {
                        // Indents both arrows past the hour column, whose width changes between
                        // 12-hour and 24-hour labels.
                        diurnalIndicatorUp.setPadding(width, 0, 0, 0);
                        diurnalIndicatorDown.setPadding(width, 0, 0, 0);
                    }
                });
        diurnalPager.setRequestCreateListener(
                new CalendarDiurnalView.OnRequestCreateListener() {
                    @Override
                    public final void onRequestCreate(long beginTimeInclude, long endTimeInclude) {
                        if (presenter != null) {
                            // A time range picked on the day timeline becomes a new-event request
                            // for that range.
                            presenter.requestCreateCalendar(beginTimeInclude, endTimeInclude);
                        }
                    }
                });
        // Tapping an arrow jumps the day timeline to its first or last event.
        diurnalIndicatorUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                diurnalPager.scrollToFirstEvent();
                Analytics.trackIndicatorClick();
            }
        });
        diurnalIndicatorDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                diurnalPager.scrollToLastEvent();
                Analytics.trackIndicatorClick();
            }
        });

        // Records the row's position and top so the presenter can restore the list later. It
        // clears the drag state, week title and mask before handing the row to the adapter. The
        // event counts as consumed only when an adapter exists.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Logger2.log("onItemLongClick position=", String.valueOf(position),
                        ", scrollY=", String.valueOf(view.getTop()));

                if (view != null) {
                    presenter.recordListViewScrollPosition(position, view.getTop());
                }

                listView.setTouchMoving(false);
                hideDiurnalIndicatorsAndMask();
                if (listAdapter != null) {
                    listAdapter.handleItemLongClick(ScheduleFragmentImpl.this, view);
                    return true;
                }
                return false;
            }
        });
        // Same bookkeeping as a long click, then the adapter handles the tap.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger2.log("onItemClick position=", String.valueOf(position),
                        ", scrollY=", String.valueOf(view.getTop()));

                if (view != null) {
                    presenter.recordListViewScrollPosition(position, view.getTop());
                }

                listView.setTouchMoving(false);
                hideDiurnalIndicatorsAndMask();
                if (listAdapter != null) {
                    listAdapter.handleItemClick(view);
                }
            }
        });
        // The detector only counts vertical flings. Its onTouchEvent result is returned as this
        // touch listener's result, which decides whether the list's own touch handling still runs.
        gestureDetector = new GestureDetector(getContext(), new FlingListener());
        listView.setOnTouchListener(new View.OnTouchListener() {
            public final boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        return rootView;
    }

    /**
     * Creates ScheduleView and a presenter fed the fragment arguments. It also sets up the
     * floating create menu, marks the view as created and schedules the first visible hint 300 ms
     * later.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        scheduleView = new ScheduleView();
        presenter = new SchedulePresenter(scheduleView, getArguments());
        // The header is hidden when the presenter reports the shared-schedule page. The create
        // button below is hidden in the same case.
        headerView.setVisibility(presenter.isInShareSchedulePage() ? View.GONE : View.VISIBLE);

        createMenu = new FloatingCreateMenu(menuRootView);
        createMenu.listener =
                new FloatingMenuListener() {
                    @Override
                    public final void onCreateCalendar() {
                        // New events and flash meetings are seeded with the currently selected
                        // day's time, from getCurrentTime, not with the present moment.
                        Calendar calendar = CalendarFactory.create();
                        calendar.setTimeInMillis(getCurrentTime());
                        CalendarNavigator.openCreateEvent(getActivity(), CalendarDateConverter.fromCalendar(calendar));
                        Analytics.trackCreateCalendar();
                        if (scheduleView.isThreeDiurnalMode()) {
                            Analytics.trackCreateInThreeDiurnal();
                        }
                    }

                    @Override
                    public final void onBackToday() {
                        Analytics.trackBackToday();
                        // Jumps to now through the same path a day tap in the day pager uses.
                        presenter.changeToSelectedDay(ActivityUtils2.currentTimeMillis());
                    }

                    @Override
                    public final void onCreateFlashMeeting() {
                        Calendar calendar = CalendarFactory.create();
                        calendar.setTimeInMillis(getCurrentTime());
                        CalendarNavigator.createFlashMeeting(getActivity(), CalendarDateConverter.fromCalendar(calendar));
                    }

                    @Override
                    public final void onShowMenuOptionMenu() {
                        // While the option panel is open, the status bar takes the panel's
                        // background color. Closing the panel restores the common foreground
                        // color.
                        if (getActivity() instanceof BaseUIActivity) {
                            ((BaseUIActivity)getActivity()).setImmersiveStatusBarBackgroundColor(
                                    ResourceUtils4.getColor(AppResources.color.calendar_create_panel_bg_color));
                        }
                    }

                    @Override
                    public final void onCloseMenuOptionMenu() {
                        if (getActivity() instanceof BaseUIActivity) {
                            ((BaseUIActivity)getActivity()).setImmersiveStatusBarBackgroundColor(
                                    ResourceUtils4.getColor(AppResources.color.ui_common_fg_color));
                        }
                    }
                };
        createMenu.bindButtons();
        createMenu.setContainerVisible(true);
        createMenu.setCreateButtonVisible(!presenter.isInShareSchedulePage());
        // The floating action panel is inflated only under this flag. handleBackPressed checks the
        // same flag before closing the panel.
        if (CalendarFlags.isFloatActionPanelEnabled()) {
            createOptionMenuRoot.addView(
                    LayoutInflater.from(getContext()).inflate(AppResources.layout.calendar_float_action_panel_layout, null, false));
            createMenu.setMenuRoot(createOptionMenuRoot);
        }

        // Must be set before the delayed runnable calls setUserVisibleHint, or that call would
        // skip init.
        viewCreated = true;
        // 延迟300ms 初始化数
        MainHandler4.getHandler().postDelayed(new Runnable() {
            public final void run() {
                if (!ActivityUtils2.isActivityAlive(getActivity())) {
                    return;
                }

                // Forces the first show even if no pager ever sets the hint. The runnable bails
                // out if the activity died during the 300 ms wait.
                setUserVisibleHint(true);
            }
        }, 300);
    }

    @Override
    public final boolean handleBackPressed() {
        if (drawerContainer != null && drawerContainer.isShowing()) {
            drawerContainer.hide();
            return true;
        }

        if (FullMonthCalendarDetailPopupWindowManager.InstanceHolder.getInstance().isShowing()) {
            FullMonthCalendarDetailPopupWindowManager.InstanceHolder.getInstance().dismiss();
            return true;
        }

        TipsManager.getInstance().hideAllTips();

        // The panel counts as open only when the flag is on, the menu and its root exist and the
        // root is visible. Otherwise control falls through to the day pager.
        if (!CalendarFlags.isFloatActionPanelEnabled()
                || createMenu == null
                || createMenu.menuRoot == null
                || createMenu.menuRoot.getVisibility() != View.VISIBLE) {
        } else {
            createMenu.setMenuOpen(false);
            createMenu.setContainerVisible(true);
            return true;
        }

        if (diurnalPager != null) {
            return diurnalPager.handleBackPressed();
        }
        return false;
    }

    @Override
    public final long getCurrentTime() {
        // Falls back to the present moment before the presenter exists or before it has a current
        // calendar.
        if (presenter == null || presenter.getCurCalendar() == null) {
            return ActivityUtils2.currentTimeMillis();
        }
        return presenter.getCurCalendar().getTimeInMillis();
    }

    /**
     * Refresh done on each show: rebuilds calendar data, syncs mail events and folders, pushes the
     * selected date (or the present moment) into the date caches, then asks for a full refresh.
     * Callers reach it only after presenter is set.
     */
    private void refreshWhenVisible() {
        Logger2.log("[ScheduleFragmentImpl] refreshWhenVisible.");

        CalendarDataCenter.getInstance().makeUpCalendar();
        // 同步邮件事件
        presenter.syncMailEvents();
        // 同步邮件文件夹
        presenter.syncMailFolders();
        // 跟新实际日期
        Calendar curCal = presenter.getCurCalendar();
        scheduleView.refreshDate(curCal == null ? System.currentTimeMillis() : curCal.getTimeInMillis());
        // 跟新显示视图
        presenter.requestRefresh(true);
    }

    private void reportModeShown() {
        // Reports which layout is on screen. FULL_MONTH, and any mode other than the first three,
        // falls into the last branch.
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
     * The first visible call after the view exists runs init, the mode switch and intent handling.
     * Every visible call then reports the mode, refreshes, reloads folder settings if the locale
     * changed and checks folder selection. It also preloads and loads events for the selected day.
     * A hidden call dismisses the full-month popup. In both cases the create menu's visibility
     * follows the hint.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && viewCreated) {
            if (!initialized) {
                presenter.init();
                switchCalendarMode(calendarMode);
                presenter.handleIntent();
                initialized = true;
            }

            reportModeShown();
            refreshWhenVisible();

            String currentLanguage = ActivityUtils2.getLocaleString();
            // Defaults to the current locale, so a missing preference counts as unchanged and
            // triggers no reload.
            String preLoadRpcLanguage = PreferenceUtils
                    .getString("pref_key_calendar_current_language", currentLanguage);
            Logger2.log("[ScheduleFragmentImpl]isLocalLanguageChanged currentLanguage=", currentLanguage,
                    ", preLoadRpcLanguage=", preLoadRpcLanguage);
            if (!TextUtils.equals(currentLanguage, preLoadRpcLanguage)) {
                Logger2.log("[ScheduleFragmentImpl] local language changed.");
                FolderSettingManager.getInstance().reload();
            }

            CalendarLoader.getInstance().checkFolderSelected(new SingleCallback() {
                @Override
                public final void onResult(Object data) {
                    // The callback result is cast to Boolean and converted with a false default,
                    // so a false result or a null one leads to the default-folder prompt.
                    if (!NumberUtils.toBoolean((Boolean)data, false)) {
                        // The prompt is posted to the main handler. There it re-checks that the
                        // activity is alive, that the fragment is still visible and that no prompt
                        // is already open.
                        MainHandler6.getHandler().post(new Runnable() {
                            @Override
                            public final void run() {
                                if (!ActivityUtils2.isActivityAlive(getActivity())) {
                                    return;
                                }

                                if (!getUserVisibleHint()) {
                                    return;
                                }

                                if (defaultFolderDialogShowing) {
                                    return;
                                }

                                // Set before showing and cleared only by the dismiss listener,
                                // which fires for the button, back and outside-touch paths alike.
                                defaultFolderDialogShowing = true;

                                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(getActivity());
                                builder.setMessage(AppResources.Strings.dt_calendar_folder_default_selected_msg);
                                builder.setPositiveButton(AppResources.Strings.dt_calendar_btn_select_myself_calendar,
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public final void onClick(DialogInterface dialog, int which) {
                                                // The positive button selects the folders returned
                                                // by getMyCalendarFolders. The negative button just
                                                // closes the dialog.
                                                CalendarDataCenter calendarDataCenter = CalendarDataCenter.getInstance();
                                                CalendarLoader.getInstance();
                                                calendarDataCenter.selectFolders(CalendarLoader.getMyCalendarFolders());
                                            }
                                        });
                                builder.setNegativeButton(AppResources.Strings.dt_calendar_btn_jump, null);
                                builder.dismissListener = new DialogInterface.OnDismissListener() {
                                    @Override
                                    public final void onDismiss(DialogInterface dialog) {
                                        defaultFolderDialogShowing = false;
                                    }
                                };

                                builder.show();

                            }
                        });
                    }
                }

            });

            CalendarDateConverter day = CalendarDateConverter.fromCalendar(presenter.getCurCalendar());

            // Loads the events needed for the first screen of the current mode first. loadAllEvent
            // then runs for the day read again from the presenter.
            presenter.preloadMinimumScreenNeedEvent(calendarMode, day);

            day = CalendarDateConverter.fromCalendar(presenter.getCurCalendar());
            presenter.loadAllEvent(day);

            presenter.tryUploadReportData();
        }

        // 隐藏dailyView FullMonthCalendarDetailPopupWindow
        if (!isVisibleToUser
                && FullMonthCalendarDetailPopupWindowManager.InstanceHolder.getInstance()
                .isShowing()) {
            // Leaving the screen closes the day detail popup of the full-month grid.
            FullMonthCalendarDetailPopupWindowManager.InstanceHolder.getInstance().dismiss();
        }

        if (createMenu != null) {
            createMenu.setContainerVisible(isVisibleToUser);
        }
    }

    /**
     * Only refreshes after the first init and while visible. On the first start the delayed hint
     * from onActivityCreated does the work.
     */
    public void onStart() {
        if (initialized && getUserVisibleHint()) {
            refreshWhenVisible();
            reportModeShown();
        }

        super.onStart();
    }

    /**
     * Releases the drawer, header, day pager and presenter and stops both pulses. Nulling the
     * animators makes onShowView's null checks skip them afterwards.
     */
    public void onDestroy() {
        if (drawerContainer != null) {
            drawerContainer.release();
            drawerContainer = null;
        }

        if (headerView != null) {
            headerView.release();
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
     * The mask color is set on every call, together with the foreground visibility.
     */
    private void setWeekDayBarMask(boolean visible) {
        weekDayBar.setForegroundVisible(visible);
        weekDayBar.setForegroundColor(ResourceUtils4.getColor(AppResources.color.base_color_mask_v2));
    }

    /**
     * Clears the month title overlay on the header and the weekday bar mask.
     */
    private void hideDiurnalIndicatorsAndMask() {
        calendarLayout.showWeekTitle(null, false);
        setWeekDayBarMask(false);
    }

    /**
     * Registration lasts from attach to detach, matching onDetach.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        SkinManager.Holder.INSTANCE.register(this);
    }

    public void onDetach() {
        SkinManager.Holder.INSTANCE.unregister(this);
        super.onDetach();
    }

    /**
     * Left empty: skin support is read from the skin manager's global flag instead.
     */
    @Override
    public void setSupportSkin(final boolean isSupportSkin) {
    }

    @Override
    public boolean isSupportSkin() {
        return SkinManager.Holder.INSTANCE.skinEnabled.get();
    }

    /**
     * Skin rendering is delegated to the presenter and happens only when skins are enabled and the
     * presenter exists.
     */
    @Override
    public void renderSkin() {
        if (isSupportSkin() && presenter != null) {
            presenter.renderSkinView(true);
        }
    }

    @Override
    public String getPageName() {
        return "Calendar_Home";
    }

    @Override
    public String getPageSpmCnt() {
        return "a2o5v.14602183";
    }

    /**
     * Shows the widgets for the given mode, hides the others and has the presenter build that
     * mode's adapters. It then posts the debounced move to the selected day and asks for a
     * refresh. It returns at once before viewCreated. The parameter shadows the field, so callers
     * set the field themselves when the mode changes.
     */
    public final void switchCalendarMode(EnumCalendarMode calendarMode) {
        if (!viewCreated) {
            return;
        }

        // DIURNAL: header plus day pager. The pager is initialized at the current calendar only if
        // it was never initialized.
        if (calendarMode == EnumCalendarMode.DIURNAL) {
            fullMonthWeekDayBar.setVisibility(View.GONE);
            fullMonthShadow.setVisibility(View.GONE);
            fullMonthPager.setVisibility(View.GONE);
            weekDayBar.setVisibility(View.VISIBLE);
            calendarLayout.setVisibility(View.VISIBLE);
            customWeekView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            diurnalPager.setVisibility(View.VISIBLE);

            presenter.initHeaderWeekAndMonthViewAdapter();
            scheduleView.initCalendarDiurnalViewPager(presenter.getCurCalendar());
        } else if (calendarMode == EnumCalendarMode.LIST) {
            fullMonthWeekDayBar.setVisibility(View.GONE);
            fullMonthShadow.setVisibility(View.GONE);
            fullMonthPager.setVisibility(View.GONE);
            weekDayBar.setVisibility(View.VISIBLE);
            calendarLayout.setVisibility(View.VISIBLE);
            customWeekView.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            diurnalPager.setVisibility(View.GONE);
            diurnalIndicatorUp.setVisibility(View.GONE);
            diurnalIndicatorDown.setVisibility(View.GONE);

            presenter.initHeaderWeekAndMonthViewAdapter();
            presenter.initListCalendarEventAdapter();
        } else if (calendarMode == EnumCalendarMode.THREE_DIURNAL) {
            customWeekView.setVisibility(View.VISIBLE);
            fullMonthWeekDayBar.setVisibility(View.GONE);
            fullMonthShadow.setVisibility(View.GONE);
            fullMonthPager.setVisibility(View.GONE);
            weekDayBar.setVisibility(View.GONE);
            calendarLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.GONE);
            diurnalPager.setVisibility(View.GONE);

            presenter.initCustomWeekViewAdapter();
        } else {
            fullMonthWeekDayBar.setVisibility(View.VISIBLE);
            fullMonthShadow.setVisibility(View.VISIBLE);
            fullMonthPager.setVisibility(View.VISIBLE);
            weekDayBar.setVisibility(View.GONE);
            calendarLayout.setVisibility(View.GONE);
            customWeekView.setVisibility(View.GONE);

            presenter.initFullMonthCalendarDayViewAdapter();
        }

        // Runs after the adapters are set, so the debounced jump and the refresh act on the new
        // layout.
        scheduleView.changeToSelectedDay();
        presenter.requestRefresh(true);
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Only the extras of a new intent are handed on. A null intent or missing presenter is
        // ignored.
        if (presenter != null && intent != null) {
            presenter.onNewIntent(intent.getExtras());
        }
    }

    /**
     * The presenter's handle onto this fragment. Most methods return early when the fragment is
     * not added, so late presenter callbacks change nothing. Getters, the mode checks,
     * getFullMonthViewHeight and refreshCalendarDrawerAliMailFolders skip that check.
     */
    final class ScheduleView implements ScheduleFragmentContractV2.View {
        private ScheduleView() {}

        public final Fragment getFragment() {
            return ScheduleFragmentImpl.this;
        }

        public final Activity getActivity() {
            return ScheduleFragmentImpl.this.getActivity();
        }

        public final boolean isActive() {
            return ScheduleFragmentImpl.this.isAdded();
        }

        public final boolean isVisible() {
            return ScheduleFragmentImpl.this.getUserVisibleHint();
        }

        /**
         * Setting an adapter also rebuilds the pager around today's date with the presenter's week
         * start day. changeToSelectedDay later moves it to the selected day.
         */
        public final void setMonthViewAdapter(ICalendarDayViewAdapter adapter) {
            if (!isActive()) {
                return;
            }
            if (monthPager != null) {
                monthPager.setICalendarDayViewAdapter(adapter);
                monthPager.setup(CalendarDateConverter.fromCalendar(Calendar.getInstance()), presenter.getCalendarOneWeekStartDay());
            }
        }

        public final void setWeekViewAdapter(ICalendarDayViewAdapter adapter) {
            if (!isActive()) {
                return;
            }
            if (weekPager != null) {
                weekPager.setICalendarDayViewAdapter(adapter);
                weekPager.setup(CalendarDateConverter.fromCalendar(Calendar.getInstance()), presenter.getCalendarOneWeekStartDay());
            }
        }

        public final void setFullMonthViewAdapter(ICalendarDayViewAdapter adapter) {
            if (!isActive()) {
                return;
            }
            if (fullMonthPager != null) {
                fullMonthPager.setICalendarDayViewAdapter(adapter);
                fullMonthPager.setup(CalendarDateConverter.fromCalendar(Calendar.getInstance()), presenter.getCalendarOneWeekStartDay());
            }
        }

        /**
         * The adapter is also kept in listAdapter for item click handling. Merge-select taps
         * record the row's position and top like normal clicks.
         */
        public final void setCalendarEventListAdapter(CalendarEventAdapter adapter) {
            if (!isActive()) {
                return;
            }
            if (listView != null) {
                listView.setAdapter(adapter);
                listAdapter = adapter;
                listAdapter.customClickListener = new CalendarEventAdapter.CustomClickListener() {
                    @Override
                    public final void onMergeSelectClick(int position, View v) {
                        if (v != null) {
                            presenter.recordListViewScrollPosition(position, v.getTop());
                        }
                    }
                };
            }
        }

        /**
         * Initializes the day pager once, at the given start. Later calls, or a null start, leave
         * it unchanged.
         */
        public final void initCalendarDiurnalViewPager(Calendar startCal) {
            if (!isActive()) {
                return;
            }
            if (startCal == null) {
                return;
            }
            if (!diurnalPager.initialized) {
                diurnalPager.initialize(startCal);
            }
        }

        public final void showProgressBar() {
            if (!isActive()) {
                return;
            }
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.VISIBLE);
            }
        }

        public final void dismissProgressBar() {
            if (!isActive()) {
                return;
            }
            if (loadingIndicator != null) {
                loadingIndicator.setVisibility(View.GONE);
            }
        }

        /**
         * Height left for the grid: the root height minus the weekday bar and indicator heights.
         * For example, 1800 - 96 - 24 = 1680 px. Before layout the root height is 0, so the result
         * is negative.
         */
        public final int getFullMonthViewHeight() {
            return rootView.getHeight() - ResourceUtils4.getDimensionPixelSize(AppResources.dimen.ding_calendar_full_month_weekday_bar_height) - ResourceUtils4.getDimensionPixelSize(
                    AppResources.dimen.ding_calendar_full_month_indicator_height);
        }

        public final View getFullMonthViewPager() {
            return fullMonthPager;
        }

        /**
         * Removing before posting collapses calls made within 100 ms of each other into one run of
         * the shared runnable.
         */
        public final void changeToSelectedDay() {
            if (!isActive()) {
                return;
            }
            MainHandler6.getHandler().removeCallbacks(changeToSelectedDayRunnable);
            MainHandler6.getHandler().postDelayed(changeToSelectedDayRunnable, 100);
        }

        /**
         * The date is applied at once, and events are refreshed on the pager's next message-queue
         * turn, after the date change is processed.
         */
        public final void changeDiurnalViewPager() {
            if (!isActive()) {
                return;
            }
            if (presenter == null) {
                return;
            }
            Calendar toCal = presenter.getCurCalendar();
            if (toCal == null) {
                return;
            }
            if (diurnalPager != null && isDiurnalMode()) {
                diurnalPager.setDate(toCal);
                diurnalPager.post(new Runnable() {
                    @Override
                    public final void run() {
                        diurnalPager.refreshEvents();
                    }
                });
            }
        }

        /**
         * Pushes the time into both date utility caches, then into the header date and the create
         * menu's today icon.
         */
        public final void refreshDate(long time) {
            if (!isActive()) {
                return;
            }
            CalendarDateUtils.updateCurrentTime(time);
            CalendarUtils.updateCurrentTime(time);
            if (headerView != null) {
                headerView.updateDate(time);
            }
            if (createMenu != null) {
                createMenu.updateTodayIcon(time);
            }
        }

        /**
         * Formats the abbreviated month alone, with no day and no year, and shows it over the
         * header. The weekday bar is masked only when the folded week pager is showing.
         */
        public final void refreshWeekTitleIndex(long selectedTimeInMills) {
            if (!isActive()) {
                return;
            }
            String weekTitle = DateUtils.formatDateTime(getActivity(), selectedTimeInMills,
                    DateUtils.FORMAT_ABBREV_MONTH | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_NO_YEAR);
            calendarLayout.showWeekTitle(weekTitle, true);
            if (weekPager.getVisibility() == View.VISIBLE) {
                setWeekDayBarMask(true);
            }
        }

        /**
         * The sticky day header closes for mail, holiday and weather items, for a day with a
         * single item, for a day's first item flush at the top, and for a day's last item with its
         * row partly scrolled. Otherwise it shows the event. For example, a day's first item with
         * its row partly scrolled binds the header and becomes the unmerge hint. A day's last item
         * flush at the top binds it and becomes the merge hint. event must be non-null.
         */
        public final void refreshDayAndWeekday(IEvent event, boolean firstVisibleItemScrolleToTop) {
            if (!isActive()) {
                return;
            }
            boolean shouldCloseStick = false;
            if (isSpecialEvent(event)) {
                shouldCloseStick = true;
            } else if (event.isFirstItem() && event.isLastItem()) {
                shouldCloseStick = true;
            } else if (event.isFirstItem() && firstVisibleItemScrolleToTop) {
                shouldCloseStick = true;
            } else if (event.isLastItem() && !firstVisibleItemScrolleToTop) {
                shouldCloseStick = true;
            }

            if (shouldCloseStick) {
                stickyDayHeader.reset();
            } else {
                stickyDayHeader.bind(event);
            }

            IEvent stickyMergeEvent = null;
            IEvent stickyUnMergeEvent = null;
            if (!isSpecialEvent(event)) {
                if (event.isLastItem() && !event.isFirstItem()) {
                    stickyMergeEvent = event;
                }
                if (event.isFirstItem() && !event.isLastItem() && !firstVisibleItemScrolleToTop) {
                    stickyUnMergeEvent = event;
                }
            }

            listAdapter.setStickyEvents(stickyMergeEvent, stickyUnMergeEvent);
        }

        /**
         * Mail, holiday and weather items never drive the sticky day header.
         */
        private boolean isSpecialEvent(IEvent event) {
            return event instanceof MailEvent || event instanceof HolidayEvent || event instanceof WeatherEvent;
        }

        /**
         * Only in LIST and DIURNAL. The month pager is refreshed if shown, else the week pager.
         */
        public final void refreshMonthAndWeekView() {
            if (!isActive()) {
                return;
            }
            if (isListMode() || isDiurnalMode()) {
                if (monthPager != null && monthPager.getVisibility() == View.VISIBLE) {
                    monthPager.refresh(CalendarBaseMonthViewPager.REFRESH_MODE.CURRENT_PAGE);
                } else if (weekPager != null && weekPager.getVisibility() == View.VISIBLE) {
                    weekPager.refresh(CalendarWeekViewPager.REFRESH_MODE.CURRENT_PAGE);
                }
            }
        }

        /**
         * Refreshes the current grid page only in FULL_MONTH with the grid shown.
         */
        public final void refreshFullMonthView() {
            if (!isActive()) {
                return;
            }
            if (isFullMonthMode() && fullMonthPager != null && fullMonthPager.getVisibility() == View.VISIBLE) {
                fullMonthPager.refresh(CalendarBaseMonthViewPager.REFRESH_MODE.CURRENT_PAGE);
            }
        }

        /**
         * Refreshes events only while the day pager is the active layout.
         */
        public final void refreshDiurnalView() {
            if (!isActive()) {
                return;
            }
            if (diurnalPager != null && isDiurnalMode()) {
                diurnalPager.refreshEvents();
            }
        }

        /**
         * postInvalidate schedules a redraw of the custom week view.
         */
        public final void refreshCustomWeekView() {
            if (!isActive()) {
                return;
            }
            customWeekView.postInvalidate();
        }

        /**
         * A null adapter is ignored, so the previous adapter stays.
         */
        public final void setCustomWeekViewAdapter(WeekViewAdapterV2 adapter) {
            if (!isActive()) {
                return;
            }
            if (adapter == null) {
                return;
            }
            customWeekView.setAdapter(adapter);
        }

        public final void changeToSelectedDayForCustomWeekView(Calendar calendar) {
            if (!isActive()) {
                return;
            }
            customWeekView.scrollToDate(calendar);
        }

        /**
         * A warning needs a message, a detail URL and at least one user. The dialog cannot be
         * cancelled, so the user must pick one of its two buttons.
         */
        public final void showCalendarShareRiskDialog(final CalendarShareRisk shareRisk) {
            if (!isActive()) {
                return;
            }

            if (shareRisk == null) {
                return;
            }

            if (TextUtils.isEmpty(shareRisk.message) || TextUtils.isEmpty(shareRisk.detailUrl)) {
                return;
            }

            if (CollectionUtils2.isEmpty(shareRisk.users)) {
                return;
            }

            if (shareRiskDialog == null) {
                shareRiskDialog = new DtAlertDialogFragment.Builder(getActivity(), getFragmentManager());
                shareRiskDialog.setTitle(ResourceUtils4.getString(AppResources.Strings.dt_calendar_security_remind_title));
                shareRiskDialog.setMessage(shareRisk.message);
                shareRiskDialog.setPositiveButton(
                        ResourceUtils4.getString(AppResources.Strings.dt_calendar_security_remind_see_more), new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialog, int which) {
                                Logger2.log("[ScheduleListActivity] createCalendarShareRiskDialog see more.");
                                Analytics.trackShareRiskSeeMore();
                                // "See more" opens the risk's detail URL. The other button asks
                                // the presenter to stop sharing with the listed users.
                                CalendarNavigator.navigate(getActivity(), shareRisk.detailUrl);
                            }
                        });
                shareRiskDialog.setNegativeButton(
                        ResourceUtils4.getString(AppResources.Strings.dt_calendar_security_remind_click_to_lift),
                        new DialogInterface.OnClickListener() {
                            public final void onClick(DialogInterface dialogInterface, int i) {
                                Logger2.log("[ScheduleListActivity] createCalendarShareRiskDialog to to lift.");
                                Analytics.trackShareRiskLift();
                                presenter.stopCalendarShareToUsers(shareRisk.users);
                            }
                        });

                shareRiskDialog.setCancelable(false);
                shareRiskDialog.show();
            } else {
                // Later warnings only re-show the first dialog if it is not already showing.
                if (!shareRiskDialog.isShowing()) {
                    shareRiskDialog.show();
                }
            }
        }

        /**
         * Redraws both weekday bars for the new week start. It then rebuilds the month, week and
         * full-month pagers around the selected day, so all three start weeks on the same day.
         */
        public final void refreshOneWeekStartDay(EnumCalendarOneWeekStartDay oneWeekStartDay) {
            if (!isActive()) {
                return;
            }
            CalendarDateConverter toCal = CalendarDateConverter.fromCalendar(presenter.getCurCalendar());
            weekDayBar.setWeekStartDay(oneWeekStartDay);
            if (monthPager != null) {
                monthPager.setup(toCal, oneWeekStartDay);
            }
            if (weekPager != null) {
                weekPager.setup(toCal, oneWeekStartDay);
            }
            fullMonthWeekDayBar.setWeekStartDay(oneWeekStartDay);
            if (fullMonthPager != null) {
                fullMonthPager.setup(toCal, oneWeekStartDay);
            }
        }

        public final void refreshListFooter() {
            if (!isActive()) {
                return;
            }
            if (listFooter != null) {
                listFooter.refresh();
            }
        }

        /**
         * position is an adapter index. It is shifted by the header count, and a target past the
         * last item is ignored. An off-screen target jumps there. A visible one scrolls smoothly
         * with the offset, and under the feature switch it snaps 300 ms later. For example, with 1
         * header, position 5 and 10 items, the target is 6, within the limit of 11. If rows 2 to 8
         * are visible, it scrolls smoothly.
         */
        public final void scrollListViewToPosition(int position, int offset) {
            if (!isActive()) {
                return;
            }
            if (listView == null || listAdapter == null) {
                return;
            }

            final int targetPosition = listView.getHeaderViewsCount() + position;

            if (targetPosition >= (listAdapter.getCount() + listView.getHeaderViewsCount())) {
                return;
            }

            int firstVisiblePosition = listView.getFirstVisiblePosition();
            int lastVisiblePosition = listView.getLastVisiblePosition();
            if (targetPosition < firstVisiblePosition || targetPosition > lastVisiblePosition) {
                listView.setSelection(targetPosition);
            } else {
                listView.smoothScrollToPositionFromTop(targetPosition, offset);

                if (CalendarFeatureSwitch.isFeatureEnabled("f_210708_ui_list_selection_android")) {
                    listView.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            listView.setSelection(targetPosition);
                        }
                    }, 300);
                }
            }
        }

        /**
         * The mode checks read the fragment's calendarMode field, so they follow drawer changes at
         * once.
         */
        public final boolean isDiurnalMode() {
            return calendarMode == EnumCalendarMode.DIURNAL;
        }

        public final boolean isThreeDiurnalMode() {
            return calendarMode == EnumCalendarMode.THREE_DIURNAL;
        }

        public final boolean isListMode() {
            return calendarMode == EnumCalendarMode.LIST;
        }

        public final boolean isFullMonthMode() {
            return calendarMode == EnumCalendarMode.FULL_MONTH;
        }

        /**
         * Reloads folder settings whether or not the fragment is added.
         */
        @Override
        public final void refreshCalendarDrawerAliMailFolders() {
            FolderSettingManager.getInstance().reload();
        }
    }
    /**
     * Counts mostly vertical flings on the list for analytics. The fling itself is left to the
     * base handler's result.
     */
    static final class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // The start event of a fling can be null, and then nothing is measured.
            if (e1 == null || e2 == null) {
                return super.onFling(e1, e2, velocityX, velocityY);
            }

            float dx = Math.abs(e1.getX() - e2.getX());
            float dy = Math.abs(e1.getY() - e2.getY());
            // A fling counts when its vertical travel exceeds both its horizontal travel and 100
            // px. For example, dx 30 and dy 150 count, while dx 200 and dy 150 do not.
            if (dy > dx && dy > 100) {
                Analytics.trackListFling();
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }
    }
}
