/*
 * Pages through 144 months centred on an initial date, building a CalendarMonthView for each page
 * and keeping one selected day across pages. setup must run first: it stores the week start day,
 * adds the page listener and creates the adapter at page 72. Each page shows the initial month
 * shifted by its position minus 72. Live views are kept in monthViews and reused through
 * recycledViews. Selection changes either through navigateTo after a day click, which may scroll
 * the pager, or through onPageSelected. onPageSelected resolves the selected day for the new
 * month, notifies the listener and calls onSelectedBeanChanged.
 */
package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.calendar.enumeration.EnumCalendarOneWeekStartDay;

import java.util.Calendar;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import unnamed.CalendarCloudSettings;
import unnamed.CalendarDateUtils;
import unnamed.CalendarDateConverter;
import unnamed.CalendarSelectionManager;

public abstract class CalendarBaseMonthViewPager extends MotionTrackFixedViewPager {

    public enum REFRESH_MODE {
        CURRENT_PAGE,
        OTHER_PAGES,
        ALL_PAGES
    }

    /**
     * 当前所在页面，一共144页
     */
    int currentPosition;
    /**
     * 初始化的时间
     */
    CalendarDateConverter initialCalendarBean;

    /**
     * The day shared across all pages. navigateTo and page changes update it, and it is passed to
     * each month view whenever that view is built or refreshed.
     */
    CalendarDateConverter selectedCalendarBean;
    CalendarMonthView.OnItemClickListener onItemClickListener;
    CalendarMonthView.OnItemSelectListener onItemSelectListener;
    boolean showMonthIndex;
    boolean clickItemSwitchesMonth = true;
    ICalendarDayViewAdapter dayViewAdapter;
    /**
     * Defaults to the cloud setting and is overwritten by setup. instantiateItem reads it for
     * every page built afterwards.
     */
    EnumCalendarOneWeekStartDay weekStartDay = CalendarCloudSettings.getWeekStartDay();

    final Map<Integer, CalendarMonthView> monthViews = new HashMap<Integer, CalendarMonthView>();
    /**
     * destroyItem puts removed views here, and they are reused before any new view is created. A
     * reused view keeps the showMonthIndex value and day adapter it was created with.
     */
    final Deque<CalendarMonthView> recycledViews = new LinkedList<CalendarMonthView>();
    /**
     * 第72页是初始化页，即显示初始日期所在的页
     */
    private final int centerPosition = 72;
    private PagerAdapter adapter;
    private int dayViewItemHeight;

    public CalendarBaseMonthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 是否显示月份索引
     */
    public void setShowMonthIndex(boolean show) {
        showMonthIndex = show;
    }

    public void setEnableClickMonthItemToSwitchMonth(boolean enable) {
        clickItemSwitchesMonth = enable;
    }

    /**
     * 获取选中的Item
     */
    public CalendarDateConverter getSelectedCalendarBean() {
        return selectedCalendarBean;
    }

    /**
     * 设置日期选中监听
     */
    public void setOnItemSelectListener(CalendarMonthView.OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    /**
     * 如果需要监听Item点击事件，可以调用该方法
     */
    public void setOnItemClickListener(CalendarMonthView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setICalendarDayViewAdapter(ICalendarDayViewAdapter adapter) {
        dayViewAdapter = adapter;
    }

    /**
     * 获取DayView的高度
     */
    public int getDayViewItemHeight() {
        return dayViewItemHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = 0;
        // The height is the first child month view's measured height plus this pager's vertical
        // padding, and the day cell height is cached from that view. Without an adapter or such a
        // child, the height is 0.
        if (getAdapter() != null && getChildAt(0) instanceof CalendarMonthView) {
            CalendarMonthView monthView = ((CalendarMonthView)getChildAt(0));
            height = monthView.getMeasuredHeight();
            height += getPaddingTop() + getPaddingBottom();
            dayViewItemHeight = monthView.getDayViewItemHeight();
        }
        setMeasuredDimension(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

    }

    /**
     * 刷新月视图
     *
     * @param refreshMode CURRENT_PAGE 刷新当前月
     *                    OTHER_PAGES 刷新当前月之外的月
     *                    ALL_PAGES 刷新所有月
     */
    public final void refresh(REFRESH_MODE refreshMode) {
        if (refreshMode == REFRESH_MODE.CURRENT_PAGE) {
            CalendarMonthView monthView = monthViews.get(currentPosition);
            if (monthView != null) {
                monthView.updateSelection(selectedCalendarBean, true, this);
            }
        } else if (refreshMode == REFRESH_MODE.OTHER_PAGES) {
            for (Map.Entry<Integer, CalendarMonthView> entry : monthViews.entrySet()) {
                // Keys are Integer, so comparing them with the int currentPosition unboxes them
                // and compares values.
                if (entry != null && entry.getKey() != null && entry.getKey() != currentPosition) {
                    if (entry.getValue() != null) {
                        entry.getValue().updateSelection(selectedCalendarBean, false, this);
                    }
                }
            }
        } else if (refreshMode == REFRESH_MODE.ALL_PAGES) {
            for (Map.Entry<Integer, CalendarMonthView> entry : monthViews.entrySet()) {
                if (entry != null && entry.getValue() != null) {
                    // Passes true only for the view at the current position, matching
                    // CURRENT_PAGE, and false for the rest.
                    entry.getValue().updateSelection(selectedCalendarBean,
                        entry.getKey() != null && entry.getKey() == currentPosition, this);
                }
            }
        }
    }

    /* 设置一周起始日，添加翻页监听并初始化Adapter */
    public final void setup(CalendarDateConverter currentCalendarDay, EnumCalendarOneWeekStartDay weekStartDay) {
        // The week start day must be set before the adapter exists, because instantiateItem reads
        // it. Each call also adds another page listener.
        this.weekStartDay = weekStartDay;
        addPageChangeListener();
        setInitialCalender(currentCalendarDay);
    }

    private void addPageChangeListener() {
        this.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;

                CalendarMonthView monthView = monthViews.get(position);
                if (monthView != null) {
                    // The month view picks which of its own days to select, given the previous
                    // selection. The shared bean is replaced only when that pick is a different
                    // day.
                    CalendarDateConverter calendarBean = monthView.resolveSelectedDay(selectedCalendarBean);
                    if (!CalendarDateUtils.isSameDay(calendarBean, selectedCalendarBean)) {
                        selectedCalendarBean = calendarBean;
                    }
                    // The listener hears every page change, so a day click that switches month
                    // reaches it once from the month view and again here.
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(selectedCalendarBean);
                    }
                    refresh(REFRESH_MODE.CURRENT_PAGE);

                    CalendarSelectionManager.getInstance().setSelected(selectedCalendarBean);
                    onSelectedBeanChanged(selectedCalendarBean);
                }
            }
        });
    }

    /**
     * 选中指定日期
     *
     * @param autoScrollToMonth 为true且月份不同时，切换到对应的月
     * @param needAnimation     切换月时是否使用动画
     */
    public final void navigateTo(CalendarDateConverter calendarDay, boolean autoScrollToMonth, boolean needAnimation) {
        // 这一步一定要在前面
        int monthOffset = CalendarDateUtils.monthsBetween(initialCalendarBean, calendarDay)
            - (currentPosition - centerPosition);

        // The offset counts months from the month on screen, not from the selected day, so the
        // pager lands on the target month. Going from a page showing March to a day in May gives
        // offset 2, moving from page p to p+2.
        selectedCalendarBean = calendarDay;

        // Example: on page 73, which shows April for an initial March, choosing a February day
        // gives -1 - 1 = -2, so the pager moves to page 71. Only the page on screen is redrawn
        // here; the page change then runs onPageSelected for the target month.
        refresh(REFRESH_MODE.CURRENT_PAGE);

        // When autoScrollToMonth is false, or the day is in the month on screen, the pager stays
        // put and only the selection moves.
        if (autoScrollToMonth && monthOffset != 0) {
            setCurrentItem(currentPosition + monthOffset, needAnimation);
        }

    }

    private void setInitialCalender(CalendarDateConverter initialCalendarBean) {
        this.initialCalendarBean = initialCalendarBean;
        selectedCalendarBean = initialCalendarBean;

        // Positions run from 0 to 143, reaching months from 72 before to 71 after the initial
        // month.
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // 一共144个月
                return 144;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == monthViews.get(o);
            }

            @Override
            public int getItemPosition(Object object) {
                int position = 0;
                if (object != null && object instanceof Integer) {
                    position = (Integer)object;
                }
                // Only the current page reports itself unchanged. On a data set change, every
                // other page is destroyed and rebuilt through instantiateItem.
                return position == currentPosition ? POSITION_UNCHANGED : POSITION_NONE;
            }

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                CalendarMonthView monthView;
                Context context = container.getContext();
                // A new view is built only when nothing is recycled. Its listeners forward to the
                // pager's listener fields at click time, so later setter calls still take effect.
                if (recycledViews.isEmpty() || recycledViews.getFirst() == null) {
                    monthView = new CalendarMonthView(context);
                    monthView.setShowMonthIndex(showMonthIndex);
                    monthView.setOnItemSelectListener(new CalendarMonthView.OnItemSelectListener() {
                        @Override
                        public void onItemSelect(CalendarDateConverter calendarDay) {
                            if (onItemSelectListener != null) {
                                onItemSelectListener.onItemSelect(calendarDay);
                            }
                            // Routes the click through navigateTo, which moves the pager when
                            // clickItemSwitchesMonth allows it and the day is in another month.
                            navigateTo(calendarDay, clickItemSwitchesMonth, true);
                        }
                    });
                    monthView.setOnItemClickListener(new CalendarMonthView.OnItemClickListener() {
                        @Override
                        public void onItemClick(View accessibleView, CalendarDateConverter calendarBean) {
                            if (onItemClickListener != null) {
                                onItemClickListener.onItemClick(accessibleView, calendarBean);
                            }
                        }
                    });
                    monthView.setICalendarDayViewAdapter(dayViewAdapter);
                } else {
                    monthView = recycledViews.removeFirst();
                }
                // Example: an initial day of the 15th at position 74 gives the 15th two months
                // later. Calendar.add keeps the day inside the target month, so the 31st moved one
                // month into a shorter month becomes that month's last day.
                Calendar calendar = Calendar.getInstance();
                calendar.set(initialCalendarBean.year, initialCalendarBean.month, initialCalendarBean.day);
                calendar.add(Calendar.MONTH, position - centerPosition);

                List<CalendarDateConverter> days = CalendarDateUtils.getMonthDays(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    weekStartDay.getFirstDayOfWeek());
                // Each page resolves the shared selection for its own month but is drawn as not
                // current; onPageSelected redraws it as current.
                CalendarDateConverter resolvedDay = selectedCalendarBean;
                monthView.calendar = calendar;
                monthView.month = calendar.get(Calendar.MONTH);
                // The day list is replaced, so a recycled view keeps no days from its previous
                // month.
                monthView.days.clear();
                if (days != null) {
                    monthView.days.addAll(days);
                }
                if (monthView.monthIndexView != null) {
                    monthView.monthIndexView.setVisibility(View.INVISIBLE);
                }
                monthView.updateSelection(monthView.resolveSelectedDay(resolvedDay), false,
                    CalendarBaseMonthViewPager.this);
                monthView.requestLayout();

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
                monthView.setTag(position);
                container.addView(monthView, params);

                monthViews.put(position, monthView);
                return position;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The page key is the boxed position, so the view that is removed, recycled and
                // unmapped is the one instantiateItem stored under that key.
                container.removeView(monthViews.get(object));
                recycledViews.addLast(monthViews.get(object));
                monthViews.remove(object);
            }
        };
        setAdapter(adapter);
        setCurrentItem(centerPosition, false);

        /** 默认ViewPager的前后一屏都进行缓存 */
        setOffscreenPageLimit(1);
    }

    public final void refreshMonthViews() {
        // Walks attached children rather than monthViews, so only views currently in the pager are
        // refreshed.
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (child instanceof CalendarMonthView) {
                ((CalendarMonthView)child).refreshDays();
            }
        }
    }

    /* 对ViewPager中已创建的所有月视图执行restore */
    public final void restoreMonthViews() {
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            if (child instanceof CalendarMonthView) {
                ((CalendarMonthView)child).restoreDays();
            }
        }
    }

    /**
     * 获取展示的月的起始时间
     */
    public long getCurrentMonthStartMillis() {
        CalendarMonthView calendarMonthView = monthViews.get(currentPosition);
        if (calendarMonthView == null) {
            // Falls back to the current time when no view is mapped to the current position.
            return System.currentTimeMillis();
        }
        return calendarMonthView.getMonthStartMillis();
    }

    /**
     * Called only from page selection, with the resolved selected day; navigateTo does not call it
     * directly.
     */
    protected abstract void onSelectedBeanChanged(CalendarDateConverter selectedBean);

}
