/*
 * Shows one calendar day per page in a horizontally swiping pager; each page holds an all-day
 * strip and a scrollable timeline of timed events. Page positions are day offsets from
 * baseCalendar, anchored at index 2016, which is half of the adapter's 4032 pages. setDate either
 * animates a short move or re-anchors with a fresh adapter for a longer jump. The adapter inflates
 * or reuses page layouts and CalendarDiurnalView instances and records them in per-position maps,
 * which the query, refresh and scroll methods read for currentPosition. Event data comes from
 * DayEventsDelegate, and selection, all-day height and visible-range changes go out through the
 * listener interfaces.
 */
package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityHelper2;
import unnamed.AppResources;
import unnamed.Analytics;
import unnamed.CalendarDateUtils;
import unnamed.CalendarFeatureSwitch;
import unnamed.CalendarFlags;
import unnamed.CalendarUtils;
import unnamed.Dimens;
import unnamed.ActivityUtils2;
import unnamed.LayoutSelector;
import unnamed.MainHandler6;
import unnamed.ResourceUtils2;
import unnamed.ViewPagerScrollUtils;

public class CalendarDiurnalViewPager extends ScrollControlViewPager {
    /**
     * Page index that stands for baseCalendar's own day; getDayStartMillis measures every other
     * position as a day offset from it.
     */
    private int baseYear = 2016;
    /**
     * Day shown at page baseYear; initialize replaces it, and each re-anchor moves it to the
     * target day.
     */
    private Calendar baseCalendar = Calendar.getInstance();
    /**
     * Selected page index, set by onPageSelected and by setInitialPosition; every per-page lookup
     * below uses it as the map key.
     */
    private int currentPosition;

    private OnShowViewChangeListener showViewChangeListener;
    private DayEventsDelegate dayEventsDelegate;
    private CalendarDayEventsListener calendarDayEventsListener;
    private OnAllDayEventsListener allDayEventsListener;
    private CalendarDiurnalView.OnRequestCreateListener requestCreateListener;
    private OnHour12Or24ChangeListener hour12Or24ChangeListener;
    private OnDiurnalViewWeekViewVisibleDelegate weekViewVisibleDelegate;

    private final Context context;
    /**
     * Per-position caches filled in instantiateItem and emptied in destroyItem, so they only hold
     * pages the ViewPager currently keeps instantiated.
     */
    private final Map<Integer, RelativeLayout> dayLayouts = new HashMap<>();
    private final Map<Integer, LinearLayout> allDayLayouts =new HashMap<>();
    private final Map<Integer, ScrollControlScrollView> scrollViews = new HashMap<>();
    private final Map<Integer, CalendarDiurnalView> diurnalViews = new HashMap<>();
    private final Map<Integer, CalendarAllDayView> allDayViews = new HashMap<>();
    /**
     * destroyItem pushes released pages here and instantiateItem polls them; push and poll both
     * work on the head, so the most recently released page is reused first.
     */
    private final LinkedList<RelativeLayout> recycledLayouts = new LinkedList<>();
    private final LinkedList<CalendarDiurnalView> recycledViews = new LinkedList<>();

    public CalendarDiurnalViewPager(final Context context) {
        this(context, null);
    }

    public CalendarDiurnalViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ViewPagerScrollUtils.setScrollDuration(this, 150);
    }

    /**
     * Smallest nonzero grandparent height seen while the feature switch is on; it stays 0 until a
     * measure pass sees a real height.
     */
    private int cachedHeight = 0;
    /**
     * Set by initialize so that later calls neither add a second page-change listener nor replace
     * the adapter.
     */
    public boolean initialized = false;

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (CalendarFeatureSwitch.isFeatureEnabled("f_210311_child_request_layout_android")) {
            ViewGroup parent = (ViewGroup) getParent().getParent();
            // Keeps the smallest height seen: if the grandparent first measures 1200 and then
            // 1000, 1000 is kept, and a later 1200 does not replace it.
            if (cachedHeight == 0 || cachedHeight > parent.getHeight()) {
                cachedHeight = parent.getHeight();
            }
            // The full grandparent height is used only while the week view reports itself shown;
            // otherwise the remembered smallest height is forced as an exact spec.
            int height = weekViewVisibleDelegate != null && weekViewVisibleDelegate.isShown() ? parent.getHeight() : cachedHeight;
            heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            super.onMeasure(widthSpec, heightSpec);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }

    public final boolean isCurrentViewTop() {
        // These queries answer false when no page is cached for currentPosition, for example
        // before the adapter has instantiated it.
        return diurnalViews.get(currentPosition) == null ? false : diurnalViews.get(currentPosition).isAtTop();
    }

    public final boolean isCurrentViewBottom() {
        return diurnalViews.get(currentPosition) == null ? false : diurnalViews.get(currentPosition).isAtBottom();
    }

    public final boolean isCurrentScrolled() {
        return scrollViews.get(currentPosition) == null ? false : scrollViews.get(currentPosition).getScrollY() > 0;
    }

    public final boolean isCurrentAllDayVisible() {
        return diurnalViews.get(currentPosition) == null ? false : diurnalViews.get(currentPosition).isAllDayVisible();
    }

    public final boolean isAllDayScrolled() {
        return allDayViews.get(currentPosition) != null && allDayViews.get(currentPosition).getScrollY() > 0;
    }

    public final boolean isPageScrolling() {
        return scrollState != SCROLL_STATE_IDLE;
    }

    /** A back press ends a drag on the current day first. */
    public final boolean handleBackPressed() {
        // Returns false when the current page isn't cached or has no drag to cancel, leaving the
        // back press to the caller.
        return diurnalViews.get(currentPosition) != null && diurnalViews.get(currentPosition).cancelDragging();
    }

    /** Stops the days' current-time lines. */
    public final void release() {
        // Reaches only pages still in diurnalViews; destroyItem already removed the refresh
        // runnable of each recycled view from the main handler.
        for (CalendarDiurnalView view : diurnalViews.values()) {
            view.stopRefreshTimeCallbacks();
        }
    }

    public void setViewPagerOnShowViewChangeListener(OnShowViewChangeListener listener) {
        showViewChangeListener = listener;
    }

    /**
     * Reloads the current page from dayEventsDelegate: the all-day strip first, then the timed
     * events, and finally the visible-range listener.
     */
    public final void refreshEvents() {
        long currentDayMillis = getDayStartMillis(currentPosition);

        // 处理全天日程
        int allDayHeight = 0;
        LinearLayout allDayLayout = allDayLayouts.get(currentPosition);
        if (allDayLayout != null) {
            List<ICalendarViewEvent> allDayList = (dayEventsDelegate == null ? null : dayEventsDelegate.getAllDayEvents(currentDayMillis));
            // With no delegate the list is null, so the strip is hidden just as for a day without
            // all-day events.
            if (allDayList == null || allDayList.isEmpty()) {
                allDayLayout.setVisibility(View.GONE);
            } else {
                allDayLayout.setVisibility(View.VISIBLE);
                CalendarAllDayView allDayView = allDayViews.get(currentPosition);
                if (!allDayViews.isEmpty() && allDayView != null) {
                    allDayView.updateEvents(allDayList);
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) allDayView.getLayoutParams();
                    // The strip's left margin follows the system 12/24-hour setting, so the
                    // all-day events line up with the timeline's divider.
                    int leftMargin = ResourceUtils2.getDimensionPixelSize(CalendarDateUtils.is24HourFormat() ? AppResources.dimen.calendar_day_events_view_divider_margin_left_hour_24 : AppResources.dimen.calendar_day_events_view_divider_margin_left_hour_12);
                    lp.setMargins(leftMargin, 0, 0, 0);
                    allDayView.setLayoutParams(lp);

                    // 计算全天日程区域高度
                    List<ICalendarViewEvent> allDayEvents = allDayView.getEvents();
                    if (allDayEvents != null && !allDayEvents.isEmpty()) {
                        // Height grows per event up to a cap: with 40 px items, 5 events give 200,
                        // and a 120 max height yields 120.
                        allDayHeight = Math.min(allDayView.getAllDayItemHeight() * allDayEvents.size(), allDayView.getAllDayMaxHeight());
                    }
                }
            }
        }
        if (allDayEventsListener != null) {
            // Called on every refresh, with 0 when the strip is hidden or its view isn't cached.
            allDayEventsListener.onAllDayChanged(allDayHeight);
        }

        // 处理非全天日程
        CalendarDiurnalView dateDiurnalView = diurnalViews.get(currentPosition);
        if (dateDiurnalView != null && dayEventsDelegate != null) {
            dateDiurnalView.setEvents(dayEventsDelegate.getNotAllDayEvents(currentDayMillis));
        }

        // 刷新显示参数，比如第一个日程顶部位置
        notifyShowViewChanged();
    }

    public final void notifyShowViewChanged() {
        CalendarDiurnalView diurnalView = diurnalViews.get(currentPosition);
        ScrollControlScrollView scrollView = scrollViews.get(currentPosition);
        if (diurnalView == null || scrollView == null) {
            return;
        }

        if (showViewChangeListener != null) {
            // Passes the scroll viewport height and offset with the first event's bottom and the
            // last event's top, so the listener can tell whether events lie outside the visible
            // part.
            showViewChangeListener.onShowView(scrollView.getHeight(), scrollView.getScrollY(), diurnalView.getFirstEventBottom(), diurnalView.getLastEventTop());
        }
    }

    public final void scrollToFirstEvent() {
        CalendarDiurnalView diurnalView = diurnalViews.get(currentPosition);
        ScrollControlScrollView scrollView = scrollViews.get(currentPosition);
        if (diurnalView == null || scrollView == null) {
            return;
        }

        // Leaves the first event eventScrollMargin below the viewport top: top 600, divider margin
        // 10 and scroll margin 50 give scrollY 560.
        int scrollY = (int) diurnalView.getFirstEventTop() + diurnalView.getDividerMargin() - Dimens.eventScrollMargin;
        scrollView.smoothScrollTo(0, scrollY);
    }

    public final void scrollToLastEvent() {
        CalendarDiurnalView diurnalView = diurnalViews.get(currentPosition);
        ScrollControlScrollView scrollView = scrollViews.get(currentPosition);
        if (diurnalView == null || scrollView == null) {
            return;
        }

        // Leaves the last event's bottom eventScrollMargin above the viewport bottom: bottom 1500,
        // height 800, divider 10 and margin 50 give scrollY 760.
        int scrollY = (int) diurnalView.getLastEventBottom() - scrollView.getHeight() + diurnalView.getDividerMargin() + Dimens.eventScrollMargin;
        scrollView.smoothScrollTo(0, scrollY);
    }

    /**
     * Converts the date to a page index: the gap between the two day starts is divided by a day's
     * length and rounded, so a 23- or 25-hour day across a daylight-saving change still counts as
     * one, and the result is offset by baseYear. A null calendar is ignored.
     */
    public final void setDate(Calendar calendar) {
        if (calendar == null) {
            return;
        }
        // 当前时间和基准年的的日期数量之差
        int dayMillis = (int) Math.round((double) (CalendarUtils.getDayStart(calendar.getTimeInMillis()) - CalendarUtils.getDayStart(baseCalendar.getTimeInMillis())) / DateUtils.DAY_IN_MILLIS);
        // 换算为目标位置
        dayMillis += baseYear;
        scrollToPosition(dayMillis);
    }

    private void scrollToPosition(int toPosition) {
        // With currentPosition 2016, a target of 2018 animates, while 2019 or 2013 re-anchors
        // without animation because the distance is 3 or more.
        int scrollDelta = toPosition - currentPosition;
        if (scrollDelta == 0) {
            // 当前再点击当前，不触发
        } else if (scrollDelta > -3 && scrollDelta < 3) {
            // 间距短使用系统的滑动，带动画
            setCurrentItem(toPosition, true);
        } else {
            // 间距长就刷新数据源，使用viewpager恢复（主要是刷新所有数据）
            setInitialPosition(toPosition);
        }

    }

    public final void refreshAllViews() {
        // Recomputes the hour row height of each cached page; recycled views pick it up only when
        // they are set up again.
        for (Map.Entry<Integer, CalendarDiurnalView> entry : diurnalViews.entrySet()) {
            if (entry == null || entry.getValue() == null) {
                continue;
            }
            entry.getValue().updateHourHeight();
        }
    }

    /**
     * Re-anchors the pager on the target day. The target's day start is computed with the old
     * anchor before baseYear and currentPosition are reset, so page 2016 of the new adapter shows
     * that same day. Installing a new adapter makes the ViewPager destroy the old pages, which
     * sends them to the recycle lists.
     */
    private void setInitialPosition(int initialPosition) {
        // 更新基础日期
        baseCalendar.setTimeInMillis(getDayStartMillis(initialPosition));
        baseYear = 2016;
        currentPosition = baseYear;

        setAdapter(new DiurnalPagerAdapter());
        setCurrentItem(baseYear, false);
    }

    public final void initialize(Calendar currentCalendar) {
        // A second call returns here and leaves the existing anchor and listener untouched.
        if (initialized) {
            return;
        }
        initialized = true;

        // 确定日期
        baseCalendar = currentCalendar == null ? Calendar.getInstance() : currentCalendar;

        // 监听滑动
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                super.onPageSelected(position);

                // Updated first so that the page lookup below and the delayed check both see the
                // new page.
                currentPosition = position;

                final CalendarDiurnalView diurnalView = diurnalViews.get(currentPosition);
                if (diurnalView != null) {
                    diurnalView.onSelected();
                }

                // 滑动停止了再回调选中日期事件
                MainHandler6.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The callback runs 300 ms later, so it returns when the hosting activity
                        // is gone.
                        if (!ActivityUtils2.isActivityAlive(ActivityHelper2.get(context))) {
                            return;
                        }
                        // Reports the day only if no other page was selected in the meantime, so a
                        // quick run of swipes reports only the day where the pager stopped.
                        if (currentPosition == position && calendarDayEventsListener != null) {
                            long dayStartMillis = getDayStartMillis(position);
                            calendarDayEventsListener.onDaySelected(dayStartMillis);
                        }
                    }
                }, 300);

                if (reportPageSelected) {
                    Analytics.trackDayPageSelected();
                }
            }
        });

        setOffscreenPageLimit(0);

        // baseCalendar is already the wanted day, so getDayStartMillis(2016) returns that day and
        // the anchor stays on it.
        setInitialPosition(baseYear);
    }

    /**
     * Works on a copy so baseCalendar is never changed. Calendar.add carries over into months and
     * years: with baseCalendar on December 31, position 2017 gives midnight on January 1 of the
     * next year.
     */
    private long getDayStartMillis(final int position) {
        Calendar currentTime = Calendar.getInstance();
        currentTime.setTimeInMillis(baseCalendar.getTimeInMillis());
        currentTime.add(Calendar.DAY_OF_YEAR, position - baseYear);
        currentTime.set(Calendar.HOUR_OF_DAY, 0);
        currentTime.set(Calendar.MINUTE, 0);
        currentTime.set(Calendar.SECOND, 0);
        currentTime.set(Calendar.MILLISECOND, 0);
        return currentTime.getTimeInMillis();
    }

    public void setOnAllDayEventsListener(OnAllDayEventsListener allDayEventsListener) {
        this.allDayEventsListener = allDayEventsListener;
    }

    public void setWeekViewVisibleDelegate(OnDiurnalViewWeekViewVisibleDelegate weekViewVisibleDelegate) {
        this.weekViewVisibleDelegate = weekViewVisibleDelegate;
    }

    public void setDayEventsDelegate(DayEventsDelegate delegate) {
        dayEventsDelegate = delegate;
    }

    public void setCalendarDayEventsListener(CalendarDayEventsListener listener) {
        calendarDayEventsListener = listener;
    }

    public void setRequestCreateListener(CalendarDiurnalView.OnRequestCreateListener requestCreateListener) {
        this.requestCreateListener = requestCreateListener;
    }

    public void setViewPagerOnHour12Or24ChangeListener(final OnHour12Or24ChangeListener hour12Or24ChangeListener) {
        this.hour12Or24ChangeListener = hour12Or24ChangeListener;
    }

    /**
     * Each page view is wired to this forwarder, which reads showViewChangeListener when it fires,
     * so a listener set after pages exist still receives their updates.
     */
    private final CalendarDiurnalView.OnShowViewChangeListener innerShowViewChangeListener = new CalendarDiurnalView.OnShowViewChangeListener() {
        @Override
        public void onShowView(int height, int scrollY, float viewTopCoord, float viewBottomCoord) {
            if (showViewChangeListener != null) {
                showViewChangeListener.onShowView(height, scrollY, viewTopCoord, viewBottomCoord);
            }
        }
    };

    /**
     * Forwards hour-format changes from any page to whichever outer listener is set at the time of
     * the call.
     */
    private final CalendarDiurnalView.OnHour12Or24ChangeListener innerHour12Or24ChangeListener = new CalendarDiurnalView.OnHour12Or24ChangeListener() {
        @Override
        public void onHourChange(int hourInDayOfMonth) {
            if (hour12Or24ChangeListener != null) {
                hour12Or24ChangeListener.onHourChange(hourInDayOfMonth);
            }
        }
    };

    /**
     * Builds pages on demand and hands back the position itself as the page key, so every map
     * lookup here uses an Integer position.
     */
    final class DiurnalPagerAdapter extends PagerAdapter {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // object is the Integer returned by instantiateItem, so the page matches only the
            // layout cached for that position.
            RelativeLayout relativeLayout = dayLayouts.get(object);
            return view == relativeLayout;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // 拿到RelativeLayout，如果没有则新建
            RelativeLayout relativeLayout = recycledLayouts.poll();
            // A reused layout is reset before use: its all-day strip is hidden and emptied, and
            // its scroll view drops the previous day's view, which was recycled on its own.
            if (relativeLayout != null) {
                final LinearLayout allDayFL = (LinearLayout) relativeLayout.getTag(AppResources.id.ll_all_day);
                final CalendarAllDayView allDayView = (CalendarAllDayView) relativeLayout.getTag(AppResources.id.v_all_day_events);
                final ScrollControlScrollView scrollView = (ScrollControlScrollView) relativeLayout.getTag(AppResources.id.scroll_view);

                allDayFL.setVisibility(View.GONE);
                allDayView.events.clear();
                allDayView.shownEvents.clear();
                if (allDayView.container.getChildCount() > 0) {
                    allDayView.container.removeAllViews();
                }
                if (scrollView.getChildCount() > 0) {
                    scrollView.removeAllViews();
                }
            } else {
                if (CalendarFlags.isPureColorBackground()) {
                    relativeLayout = (RelativeLayout)LayoutInflater.from(context).inflate(LayoutSelector.select(AppResources.layout.calendar_item_day_events_pure_color_background, AppResources.layout.calendar_item_day_events_pure_color_background_font_adapter_v2), container, false);
                } else {
                    relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(AppResources.layout.calendar_item_day_events, container, false);
                }
                final LinearLayout allDayFL = (LinearLayout) relativeLayout.findViewById(AppResources.id.ll_all_day);
                final CalendarAllDayView allDayView = (CalendarAllDayView) relativeLayout.findViewById(AppResources.id.v_all_day_events);
                final ScrollControlScrollView scrollView = (ScrollControlScrollView) relativeLayout.findViewById(AppResources.id.scroll_view);

                // Child views are stored as tags so a recycled layout can hand them back without
                // another findViewById.
                relativeLayout.setTag(AppResources.id.ll_all_day, allDayFL);
                relativeLayout.setTag(AppResources.id.v_all_day_events, allDayView);
                relativeLayout.setTag(AppResources.id.scroll_view, scrollView);
            }

            final LinearLayout allDayFL = (LinearLayout) relativeLayout.getTag(AppResources.id.ll_all_day);
            final CalendarAllDayView allDayView = (CalendarAllDayView) relativeLayout.getTag(AppResources.id.v_all_day_events);
            final ScrollControlScrollView scrollView = (ScrollControlScrollView) relativeLayout.getTag(AppResources.id.scroll_view);

            CalendarDiurnalView dateDiurnalView;
            // A recycled view only gets its new day and setUpViews(false); a new view is built for
            // the day and runs setUpViews(true).
            if ((dateDiurnalView = recycledViews.poll()) != null) {
                dateDiurnalView.setDayStartMillis(getDayStartMillis(position));
                dateDiurnalView.setUpViews(false);
            } else {
                dateDiurnalView = new CalendarDiurnalView(context, getDayStartMillis(position));
                dateDiurnalView.setUpViews(true);
            }
            // 复写滑动事件和某些事件监听
            dateDiurnalView.setScrollControlViewPager(CalendarDiurnalViewPager.this);
            // Listeners and scroll hooks are set on every use because a recycled view may come
            // from any earlier page.
            dateDiurnalView.setOnShowViewChangeListener(innerShowViewChangeListener);
            dateDiurnalView.setOnHour12Or24ChangeListener(innerHour12Or24ChangeListener);
            dateDiurnalView.setOnRequestCreateListener(requestCreateListener);
            dateDiurnalView.setScrollControlScrollView(scrollView);
            scrollView.addView(dateDiurnalView);

            {
                // 把RelativeLayout添加到容器和map中
                container.addView(relativeLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                dayLayouts.put(position, relativeLayout);
                allDayLayouts.put(position, allDayFL);
                scrollViews.put(position, scrollView);
                diurnalViews.put(position, dateDiurnalView);
                allDayViews.put(position, allDayView);
            }

            // Returned as the page key that isViewFromObject and destroyItem receive.
            return position;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Releases the page: the layout goes to the recycle list, all five maps drop the
            // position, and the day view's pending refresh runnable is removed from the main
            // handler before that view is recycled.
            if (dayLayouts.get(object) != null) {
                container.removeView(dayLayouts.get(object));
                recycledLayouts.push(dayLayouts.get(object));
            }
            // clear all maps
            dayLayouts.remove(object);
            allDayLayouts.remove(object);
            scrollViews.remove(object);
            MainHandler6.getHandler().removeCallbacks(diurnalViews.get(object).getRefreshTimeRunnable());
            if (diurnalViews.get(object) != null) {
                recycledViews.push(diurnalViews.get(object));
            }
            diurnalViews.remove(object);
            // The int position boxes to the same Integer value as object, so it removes the
            // matching entry.
            allDayViews.remove(position);
        }

        /**
         * Re-anchoring resets currentPosition to 2016, half of this count, leaving about as many
         * days before the anchor as after it.
         */
        @Override
        public int getCount() {
            // This is the fixed page range. Positions are days relative to baseCalendar, and
            // long jumps re-anchor them at the middle of this range.
            return 4032;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as stale, so a data-set change makes the ViewPager
            // destroy and recreate each page instead of keeping old content.
            return POSITION_NONE;
        }
    }

    /**
     * Receives the current page's visible range, from refreshEvents and from the day views
     * themselves.
     */
    public interface OnShowViewChangeListener {
        /**
         * 当前日程View高度，用来判断是否显示视图
         * @param height
         * @param scrollY
         */
        void onShowView(int height, int scrollY, float firstEventBottom, float lastEventTop);
    }

    /**
     * Called with a day's midnight millis once a page has stayed selected for 300 ms.
     */
    public interface CalendarDayEventsListener {
        void onDaySelected(long dayMillis);
    }

    /**
     * Supplies a day's events split into timed and all-day lists; a null or empty all-day list
     * hides the strip.
     */
    public interface DayEventsDelegate {
        List<ICalendarViewEvent> getNotAllDayEvents(long dayMillis);
        List<ICalendarViewEvent> getAllDayEvents(long dayMillis);
    }

    /**
     * Receives the capped all-day strip height in pixels, or 0 when the strip is hidden.
     */
    public interface OnAllDayEventsListener {
        void onAllDayChanged(int allDayEventsHeight);
    }

    public interface OnHour12Or24ChangeListener {
        void onHourChange(int hourInDayOfMonth);
    }

    /**
     * Tells onMeasure whether to use the full grandparent height.
     */
    public interface OnDiurnalViewWeekViewVisibleDelegate {
        boolean isShown();
    }
}
