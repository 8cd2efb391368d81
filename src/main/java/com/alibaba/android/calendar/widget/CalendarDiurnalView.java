/*
 * Draws one day as a vertical 24-hour timeline of hour labels, divider lines, a current-time line
 * and side-by-side event blocks, and turns touches into tap-to-open, tap or long-press to create,
 * drag to move or resize, and pinch to zoom. setUpViews(true) must run first to build the fixed
 * child views; setEvents then stores the list and, while the mode is NORMAL, rebuildEventViews
 * groups the events into columns and creates one view per item. The MODE field drives touch
 * handling: startDragging puts a copy of an event into a separate dragging layer, moves snap its
 * anchors to quarter-hour steps, and endDragging turns the final pixels back into times for a
 * create listener or an edit-confirm helper. Every vertical position comes from hourHeight, which
 * follows the shared FontScaleHolder scale, so millisToPixel, snapYToQuarterHour and yToTimeMillis
 * agree with the laid-out rows.
 */
package com.alibaba.android.calendar.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.calendar.util.CalendarEventEditConfirmUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppResources;
import unnamed.FontScaleHolder;
import unnamed.DraftEvent;
import unnamed.DraggableEvent;
import unnamed.EventGroup;
import unnamed.EventColumn;
import unnamed.DiurnalEventItem;
import unnamed.ActivityHelper2;
import unnamed.CalendarDateUtils;
import unnamed.CalendarEventSorter;
import unnamed.CalendarFontScale;
import unnamed.CalendarFlags;
import unnamed.LayoutSelector;
import unnamed.Analytics;
import unnamed.Logger2;
import unnamed.PauseUtil;
import unnamed.HitTestUtil;
import unnamed.CalendarDiurnalEventViewV2;
import unnamed.CalendarDiurnalEventView;
import unnamed.EventGrouper;
import unnamed.MainHandler2;
import unnamed.Dimens;
import unnamed.ActivityUtils2;
import unnamed.ResourceUtils2;
import unnamed.MainHandler6;

/**
 * 时间维度并行日程展示控件
 */
public final class CalendarDiurnalView extends FrameLayout {

    /**
     * 日程view之间的水平间隔
     */
    private int eventHorizontalPadding = 0;
    /**
     * 循环触发刷新时间的runnable
     */
    private final Runnable refreshTimeRunnable = new Runnable() {
        // Stops rescheduling once the view is no longer activated, so a page that lost selection
        // stops ticking until onSelected posts it again. The delay lands on the next whole minute:
        // with the clock 42,000 ms into a minute, 60,000 minus 42,000 gives 18,000 ms.
        public void run() {
            if (!isActivated()) {
                return;
            }
            updateCurrentTimeIndicator();
            MainHandler2.get().postDelayed(this,
                    (60 * 1000) - System.currentTimeMillis() % (60 * 1000));
        }
    };
    /**
     * 一天0点对应的毫秒值
     */
    private long dayStartMillis;
    /**
     * 日程滚动区域的滚动控件
     */
    private ScrollControlScrollView scrollView;
    /**
     * 外层可左右滑动的ViewPager，拖动或缩放时锁定其滚动
     */
    private ScrollControlViewPager viewPager;
    /**
     * 每个整点的时间标记
     */
    private final TextView[] hourLabels = new TextView[24];
    /**
     * 时间标记对应的分割线
     */
    private final View[] hourDividers = new View[24];
    /**
     * 当前展示的日程View
     */
    private final List<BaseCalendarDiurnalEventView> eventViews = new ArrayList<>();
    /**
     * Keeps event blocks readable while the scroll view moves. A block counts as cut off when its
     * top is above the scroll position and its bottom is still below it; its top padding then
     * becomes the hidden part, capped so at least scrollMinShowHeight of the block stays visible.
     * Example: translationY 500, showHeight 200, scrollMinShowHeight 40 and scrollY 600 give
     * min(100, 160) = 100; at scrollY 690 the padding is capped at 160.
     */
    private final ScrollControlScrollView.OnScrollViewChangeListener scrollChangeListener =
            new ScrollControlScrollView.OnScrollViewChangeListener() {
                @Override
                public void onScrollChange() {
                    if (showViewChangeListener != null) {
                        // Reports viewport height, scroll offset, the smallest event end and the
                        // largest event start, both measured in pixels from the 0 o'clock
                        // position, so the listener can tell whether events lie above or below the
                        // visible window.
                        showViewChangeListener.onShowView(scrollView.getHeight(),
                                scrollView.getScrollY(), getFirstEventBottom(), getLastEventTop());
                    }
                    if (scrollView != null) {
                        int scrollY = scrollView.getScrollY(); // 当前屏幕顶部
                        for (BaseCalendarDiurnalEventView view : eventViews) {
                            if (view != null && (scrollY - (int) view.getTranslationY()) > 0
                                    && !(view.getTranslationY() + view.getShowHeight() <= scrollY)) {
                                // 日程向上移动可显示scrollMinShowHeight高度距离
                                view.setTopPadding(Math.max(Math.min(
                                        scrollY - (int) view.getTranslationY(), view.getShowHeight() - scrollMinShowHeight), 0));
                                view.clearState();
                            }
                        }
                    }
                }

                // Unlike onScrollChange, blocks whose top is now at or below the scroll position
                // get their padding reset to 0, so a block scrolled back into full view loses the
                // shift it got while cut off; blocks wholly above the screen are left untouched.
                @Override
                public void onScrollStop() {
                    if (scrollView != null) {
                        int scrollY = scrollView.getScrollY(); // 当前屏幕顶部
                        for (BaseCalendarDiurnalEventView view : eventViews) {
                            if (view != null && !(view.getTranslationY() + view.getShowHeight() <= scrollY)) {
                                if ((scrollY - (int) view.getTranslationY()) > 0) {
                                    // 日程向上移动可显示scrollMinShowHeight高度距离
                                    view.setTopPadding(Math.max(Math.min(
                                            scrollY - (int) view.getTranslationY(), view.getShowHeight()-scrollMinShowHeight),0));
                                } else {
                                    view.setTopPadding(0);
                                }
                                view.clearState();
                            }
                        }
                    }
                }
            };
    /**
     * Holds the dragged event in pendingEvent and applies the new time; each of its three outcome
     * callbacks rebuilds the event views so the list shows the stored times again.
     */
    private CalendarEventEditConfirmUtil editConfirmUtil;
    private OnShowViewChangeListener showViewChangeListener;
    private OnHour12Or24ChangeListener hour12Or24ChangeListener;
    private OnRequestCreateListener requestCreateListener;
    /**
     * 整天视图的事件列表（需做数据防御）
     */
    private final List<ICalendarViewEvent> events = new ArrayList<>();
    /**
     * 整天视图的事件【复制】列表（需做数据防御）
     */
    private final List<ICalendarViewEvent> eventsCopy = new ArrayList<>();
    /**
     * 标记时间文本颜色
     */
    private int headerTextColor;
    /**
     * 时间分割线颜色
     */
    private int dividerColor;
    /**
     * 缩放比例为1.0时【1小时】的高度
     */
    private int rowHeight;
    /**
     * 当前缩放比例下【1小时】的高度
     */
    private int hourHeight;
    /**
     * 时间view的宽度
     */
    private int indicatorWidth;
    /**
     * 时间文本的字号（像素）
     */
    private int labelTextSize;
    /**
     * 0点分割线上方的间隔
     */
    private int dividerMargin;
    /**
     * 分割线高度
     */
    private int dividerHeight;
    /**
     * 12小时模式下的分割线左边空余的宽度
     */
    private int dividerMarginLeftHour12;
    /**
     * 24小时模式下的分割线左边空余的宽度
     */
    private int dividerMarginLeftHour24;
    /**
     * 锚点触摸热区半径
     */
    private int anchorHotZoneRadius;
    /**
     * 首次滚动时在目标位置上方预留的距离
     */
    private int firstTimeScrollYOffset;
    /**
     * 锚点距日程左右边缘的水平距离
     */
    private int anchorHorizonMargin;
    /**
     * 滚动最小显示高度
     */
    private int scrollMinShowHeight;

    /**
     * 当前时间指示布局
     */
    private View currentTimeView;
    /**
     * 当前时间文字
     */
    private TextView currentTimeText;
    /**
     * 当前时间线
     */
    private View currentTimeLine;

    /**
     * 当前的触摸状态
     */
    private MODE mode = MODE.NORMAL;

    /**
     * 日程View的容器
     */
    private FrameLayout eventContainer;
    /**
     * 拖动中日程View的容器
     */
    private FrameLayout draggingContainer;
    /**
     * 拖动时起止时间标签的容器
     */
    private FrameLayout draggingIndicatorContainer;
    /**
     * View of the event copy in draggingContainer; set by startDragging and read by setMODE, the
     * move handlers and endDragging, which still reads its last position after the container is
     * cleared.
     */
    private BaseCalendarDiurnalEventView draggingEventView;
    /**
     * 拖动时的开始时间标签
     */
    private TextView draggingStartIndicator;
    /**
     * 拖动时的结束时间标签
     */
    private TextView draggingEndIndicator;
    /**
     * 正在拖动的日程
     */
    private ICalendarViewEvent draggingEvent;
    /**
     * Y of the start anchor's centre (view top plus anchor radius) captured when a drag mode is
     * entered; each move adds the finger's travel from touchDownY to it, so moves are measured
     * from the drag's starting point rather than from the previous frame.
     */
    private int dragStartAnchorY;
    /**
     * Y of the end anchor's centre (view top plus showHeight minus anchor radius), captured
     * together with dragStartAnchorY and held fixed while the top anchor moves.
     */
    private int dragEndAnchorY;
    /**
     * 按下时的X坐标
     */
    private float touchDownX;
    /**
     * 按下时的Y坐标
     */
    private float touchDownY;
    /**
     * 按下动作发生的时间
     */
    private long touchDownTimeMillis;
    /**
     * Distance in pixels a finger may move and still count as a tap; moving at least this far also
     * cancels a pending long press.
     */
    private int touchSlop;
    /**
     * Scale that the current layout was last built for; relayoutEvents and updateHourHeight
     * compare it with FontScaleHolder to skip work when nothing changed.
     */
    private float zoomScale;
    /**
     * 双指缩放开始时的缩放比例
     */
    private float initialScale;
    /**
     * 双指缩放开始时两指间的距离
     */
    private float initialPinchSpan;
    /**
     * 双指缩放开始时的滚动位置
     */
    private int scrollYAtScaleStart;
    /**
     * 双指缩放开始时两指中点的Y坐标
     */
    private float pinchMidYAtStart;
    /**
     * 双指缩放开始时两指中点对应的时间
     */
    private long pinchTimeAtStart;
    /**
     * Scale when the pinch began, compared on pointer up to decide whether the gesture is tracked
     * as zoom in or zoom out.
     */
    private float scaleAtScaleStart;
    /**
     * 当前是否是24小时模式
     */
    private boolean is24Hour;
    /**
     * 长按监听回调（350ms）
     */
    private final Runnable longPressRunnable = new Runnable() {
        // Runs 350 ms after ACTION_DOWN unless a move past touchSlop, a finger lift or a second
        // finger removed it first.
        @Override
        public void run() {
            boolean found = false;
            // eventViews is walked from its end, the most recently added and so topmost view, so
            // overlapping blocks resolve to the one drawn on top.
            for (int i = eventViews.size() - 1; i >= 0; i--) {// 从最上层的日程View开始查找
                final BaseCalendarDiurnalEventView eventView = eventViews.get(i);
                // 按下位置是否落在该日程View上
                if (HitTestUtil.hitTest(eventView, touchDownX, touchDownY)) {
                    if (eventView.getEvent() != null) {
                        ICalendarViewEvent event = eventView.getEvent();
                        // Only an unmerged event whose start and end can change together goes
                        // straight into moving; the original stays in place at alpha 0.4 under the
                        // 0.85 copy that startDragging creates.
                        if (eventView.getMergeEvent() == null
                                && event.canModifyStartAndEndTimeConcurrently()) {
                            // 未合并且开始、结束时间可同时修改的日程，直接进入拖动
                            // 将当前长按控件的透明度改为0.4
                            eventView.setAlpha(0.4f);
                            DraggableEvent draggableEvent =
                                    new DraggableEvent(eventView.getEvent());
                            // Entering DRAGGING_BODY directly means that lifting the finger, which
                            // by now is past the 349 ms tap window, leaves the copy selected in
                            // DRAGGING_INIT instead of confirming it.
                            startDragging(
                                    new DiurnalEventItem(draggableEvent, 0.0F,
                                            1.0F), MODE.DRAGGING_BODY
                            );
                            Analytics.trackLongPressDrag();
                        } else {
                            // 否则，给被长按的日程控件播放一次放大动画
                            final ValueAnimator lifeAnimator = ValueAnimator
                                    .ofFloat(0.0f, 1.0f);
                            lifeAnimator.setDuration(100);
                            lifeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(
                                        ValueAnimator animation) {
                                    // The fraction runs from 0 to 1 over 100 ms; 0.5 minus |f −
                                    // 0.5| rises to 0.5 at the midpoint and falls back, so alpha
                                    // dips to 0.5 while the scale peaks at 1.1, and both end at 1.
                                    // At f = 0.25: alpha 0.75, scale 1.05.
                                    float fraction = (Float) animation.getAnimatedValue();
                                    float factor = Math.abs(fraction - 0.5f) + 0.5f;
                                    eventView.setAlpha(factor);
                                    eventView.setScaleX(1.0f
                                            + (0.5f - Math.abs(fraction - 0.5f)) * 0.2f
                                    );
                                    eventView.setScaleY(1.0f
                                            + (0.5f - Math.abs(fraction - 0.5f)) * 0.2f
                                    );
                                }
                            });
                            lifeAnimator.start();
                            PauseUtil.pause(30L);
                        }
                        PauseUtil.pause(30L);
                    }
                    // found is set for any hit view, even one whose event is null, so a long press
                    // on any block never creates a draft.
                    found = true;
                    break;
                }
            }

            if (!found) {
                //没找到触控view，并设置有回调函数：执行新建日程的逻辑
                if (requestCreateListener != null) {
                    // Converts the press height to a time within the day, rounds down to a
                    // multiple of 30 minutes of epoch time, then steps back 30 minutes. Example:
                    // view height 2,420 px and touchDownY 1,210 give half a day after
                    // dayStartMillis; if that instant is 12:00 on a half-hour boundary, the draft
                    // starts at 11:30.
                    long defaultStartTimeMillis =
                            ((long) (touchDownY / getDiurnalViewHeight() * DateUtils.DAY_IN_MILLIS
                                    + dayStartMillis) / 1800000L) * 1800000L - 1800000L;
                    // Unlike the tap path in onActionUp, which starts a draft in DRAGGING_INIT, a
                    // long press starts it in DRAGGING_BODY so the finger can move it at once.
                    startDragging(
                            new DiurnalEventItem(DraftEvent.create(defaultStartTimeMillis), 0.0F,
                                    1.0F), MODE.DRAGGING_BODY
                    );
                    PauseUtil.pause(30L);
                    Analytics.trackLongPressCreate();
                }
            }
        }
    };

    /**
     * Only stores the day start and builds the edit helper; no child views exist until
     * setUpViews(true) runs.
     */
    public CalendarDiurnalView(Context context, long dayStartTimeMillis) {
        super(context);
        dayStartMillis = dayStartTimeMillis;
        eventHorizontalPadding = Dimens.EVENT_PADDING;
        editConfirmUtil = new CalendarEventEditConfirmUtil(context,
                new CalendarEventEditConfirmUtil.DragEventEditListener() {
                    @Override
                    public void onNoModify() {
                        //没有修改任何数据
                        rebuildEventViews();
                    }

                    @Override
                    public void onModifySuccess() {
                        //日程信息修改成功
                        rebuildEventViews();
                    }

                    @Override
                    public void onModifyFail() {
                        //日程信息修改失败
                        rebuildEventViews();
                    }
                }
        );
    }

    /**
     * 获取日视图整体高度
     *
     * @return 高度，单位：像素 px
     */
    private int getDiurnalViewHeight() {
        // Total height is 24 rows plus one divider margin above the 0 o'clock line and one below
        // the last hour. With hourHeight 100 and dividerMargin 10 this is 2,420 px.
        return hourHeight * 24 + dividerMargin * 2;
    }

    /**
     * Only replaces the stored start; event positions follow on the next rebuild, and hour label
     * texts are recomputed only when the 12/24-hour format changes.
     */
    public void setDayStartMillis(long dayStartMillis) {
        this.dayStartMillis = dayStartMillis;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's height spec and forces the exact timeline height, so the
        // surrounding scroll view always gets the full 24 hours to scroll; requestLayout after a
        // zoom makes this pick up the new hourHeight.
        super.onMeasure(
                widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                        getDiurnalViewHeight(),
                        MeasureSpec.EXACTLY)
        );
    }

    /**
     * 取消拖动
     */
    public boolean cancelDragging() {
        // Drops the drag without saving and returns whether one was in progress, so the caller can
        // tell whether the call had any effect.
        if (isDragging()) {
            endDragging(false);
            return true;
        }
        return false;
    }

    /**
     * 是否处于缩放模式
     *
     * @return true：是
     */
    public boolean isScaleMode() {
        return mode == MODE.SCALE;
    }

    /**
     * 是否处于拖动模式
     *
     * @return true是
     */
    public boolean isDragging() {
        // DRAGGING_OUT, which only lasts from a press outside the copy until its release, is not
        // counted here.
        return mode == MODE.DRAGGING_INIT || mode == MODE.DRAGGING_BODY
                || mode == MODE.DRAGGING_TOP || mode == MODE.DRAGGING_BOTTOM;
    }

    /**
     * 获取最上方一个日程的顶部真实坐标点
     *
     * @return 日程顶部到0点位置的像素距离
     */
    public float getFirstEventTop() {
        // Starts at the full view height, which is also the result when no events are shown; null
        // views and views without an event are skipped. Positions are measured from 0 o'clock and
        // do not include dividerMargin.
        float firstEventTop = getDiurnalViewHeight();
        for (BaseCalendarDiurnalEventView eventView : eventViews) {
            if (eventView != null) {
                ICalendarViewEvent event = eventView.getEvent();
                if (event != null) {
                    float top = millisToPixel(event.getShowStartTimeMillis() - dayStartMillis);
                    if (top < firstEventTop) {
                        firstEventTop = top;
                    }
                }
            }
        }
        return firstEventTop;
    }

    /**
     * 获取最上方一个日程的底部真实坐标点
     *
     * @return 日程底部到0点位置的像素距离
     */
    public float getFirstEventBottom() {
        // Smallest end position among all shown events, which need not belong to the event with
        // the earliest start; the full view height when none exist.
        float firstEventBottom = getDiurnalViewHeight();
        for (BaseCalendarDiurnalEventView eventView : eventViews) {
            if (eventView != null) {
                ICalendarViewEvent event = eventView.getEvent();
                if (event != null) {
                    float eventBottom = millisToPixel(
                            event.getShowEndTimeMillis() - dayStartMillis);
                    if (eventBottom < firstEventBottom) {
                        firstEventBottom = eventBottom;
                    }
                }
            }
        }
        return firstEventBottom;
    }

    /**
     * 获取最下方一个日程的顶部真实坐标点
     *
     * @return 日程顶部到0点位置的像素距离
     */
    public float getLastEventTop() {
        // Starts at 0, which is also the result when no events are shown.
        float lastEventTop = 0F;
        for (BaseCalendarDiurnalEventView eventView : eventViews) {
            if (eventView != null) {
                ICalendarViewEvent event = eventView.getEvent();
                if (event != null) {
                    float top = millisToPixel(event.getShowStartTimeMillis() - dayStartMillis);
                    if (top > lastEventTop) {
                        lastEventTop = top;
                    }
                }
            }
        }
        return lastEventTop;
    }

    /**
     * 获取最下方一个日程的底部真实坐标点
     *
     * @return 日程底部到0点位置的像素距离
     */
    public float getLastEventBottom() {
        // Largest end position among the shown events, 0 when there are none.
        float lastEventBottom = 0F;
        for (BaseCalendarDiurnalEventView eventView : eventViews) {
            if (eventView != null) {
                ICalendarViewEvent event = eventView.getEvent();
                if (event != null) {
                    float bottom = millisToPixel(event.getShowEndTimeMillis() - dayStartMillis);
                    if (bottom > lastEventBottom) {
                        lastEventBottom = bottom;
                    }
                }
            }
        }
        return lastEventBottom;
    }

    /**
     * 获取0点分割线上方的间隔
     *
     * @return 像素
     */
    public int getDividerMargin() {
        return dividerMargin;
    }

    public void setScrollControlViewPager(ScrollControlViewPager viewPager) {
        // Kept to lock the horizontal pager while dragging or pinching and unlock it afterwards;
        // may stay null, and every use checks for that.
        this.viewPager = viewPager;
    }

    public void setScrollControlScrollView(ScrollControlScrollView scrollView) {
        this.scrollView = scrollView;
        // Registers scrollChangeListener on the new scroll view; its scroll offset is also read
        // for the first-load scroll, pinch anchoring and edge scrolling during drags.
        if (this.scrollView != null) {
            this.scrollView.setOnScrollViewChangerListener(scrollChangeListener);
        }
    }

    /**
     * Initial setup of views.
     * <p/>
     * if init true ,it means initial view,otherwise it means a new data
     */
    public void setUpViews(boolean init) {
        // Read on every call so rebuildEventViews can detect a later switch between 12- and
        // 24-hour format by comparing against this value.
        is24Hour = CalendarDateUtils.is24HourFormat();

        if (init) {
            // initial setup of views
            headerTextColor = ResourceUtils2
                    .getColor(AppResources.color.week_view_header_text_color);
            dividerColor = ResourceUtils2
                    .getColor(AppResources.color.ui_common_line_light_color);
            rowHeight = ResourceUtils2
                    .getDimensionPixelSize(AppResources.dimen.calendar_day_events_view_row_height);
            // Row height and label size follow CalendarFontScale, which is separate from the pinch
            // zoom held in FontScaleHolder.
            rowHeight = CalendarFontScale.scaleInt(rowHeight);
            indicatorWidth = ResourceUtils2.getDimensionPixelSize(
                    AppResources.dimen.calendar_day_events_view_indicator_width);
            labelTextSize = Dimens.HOUR_LABEL_GAP;
            labelTextSize = CalendarFontScale.scaleInt(labelTextSize);
            dividerMargin = ResourceUtils2.getDimensionPixelSize(
                    AppResources.dimen.calendar_day_events_view_divider_margin);
            dividerHeight = (int) Math.ceil(getResources()
                    .getDimension(AppResources.dimen.calendar_day_events_view_divider_height));
            dividerMarginLeftHour12 = ResourceUtils2.getDimensionPixelSize(
                    AppResources.dimen.calendar_day_events_view_divider_margin_left_hour_12);
            dividerMarginLeftHour24 = ResourceUtils2.getDimensionPixelSize(
                    AppResources.dimen.calendar_day_events_view_divider_margin_left_hour_24);
            anchorHotZoneRadius = ResourceUtils2.getDimensionPixelSize(
                    AppResources.dimen.calendar_day_events_view_anchor_hot_zone_radius);
            firstTimeScrollYOffset = ResourceUtils2.getDimensionPixelSize(
                    AppResources.dimen.calendar_day_events_view_first_time_scroll_y_offset);
            anchorHorizonMargin = ResourceUtils2.getDimensionPixelSize(
                    AppResources.dimen.calendar_day_events_view_anchor_horizon_margin);
            scrollMinShowHeight = ResourceUtils2.getDimensionPixelSize(
                    AppResources.dimen.calendar_all_day_events_view_scroll_min_show_height);
            setPadding(0, 0, ResourceUtils2.getDimensionPixelSize(
                    AppResources.dimen.calendar_day_events_view_padding_right), 0);
            setBackgroundColor(ResourceUtils2
                    .getColor(AppResources.color.ui_common_fg_color));
            // Doing this causes onDraw() to get called, which doesn't happen
            // otherwise.
            setWillNotDraw(false);
            touchSlop = ViewConfiguration.get(getContext())
                    .getScaledTouchSlop();
            zoomScale = FontScaleHolder.getInstance().scale;
            // The zoom currently held in FontScaleHolder applies from the first layout; zoomScale
            // records it for later comparisons.
            hourHeight = (int) (rowHeight * zoomScale);

            // One label per hour, placed by translationY rather than by margins, so zooming only
            // has to move them.
            for (int i = 0; i < 24; i++) {
                long currentHour = dayStartMillis + i
                        * DateUtils.HOUR_IN_MILLIS;
                TextView v = new TextView(getContext());
                String hourLabel = CalendarDateUtils.formatTime(currentHour);
                v.setText(hourLabel);
                v.setTextColor(headerTextColor);
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
                v.setGravity(Gravity.TOP);
                v.setIncludeFontPadding(false);

                FrameLayout.LayoutParams p = null;
                // Compact labels wrap their text and are aligned later by updateHourLabelMargins;
                // otherwise each label gets the fixed indicator width and a left padding.
                if (CalendarFlags.isCompactHourLabel()) {
                    v.setPadding(0, 0, 0, 0);
                    p = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    v.setPadding(
                            ResourceUtils2.getDimensionPixelSize(
                                    AppResources.dimen.calendar_day_events_view_indicator_padding_left), 0,
                            0, 0);
                    p = new FrameLayout.LayoutParams(indicatorWidth,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }

                // 当前时间与该整点之间的像素距离
                int distanceToNow = millisToPixel(Math.abs(System.currentTimeMillis()
                        - currentHour));
                // 离当前时间线太近时隐藏该时间
                v.setVisibility(
                        distanceToNow > labelTextSize && i != 0
                                ? View.VISIBLE
                                : View.INVISIBLE
                );
                // The 0 o'clock label is never shown, and any label within labelTextSize pixels of
                // the current time is hidden so it does not clash with the current-time text;
                // updateHourLabelVisibility later applies a slightly wider gap.
                addView(v, p);

                // 24小时的时间
                v.setTranslationY(hourHeight * i);
                hourLabels[i] = v;
            }

            // Both calls need the finished hourLabels array: in compact mode the divider margin is
            // derived from the width and margin of the 12 or 20 o'clock label.
            updateHourLabelMargins();
            addHourDividers();

            // events
            eventContainer = new FrameLayout(getContext());
            FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            eventContainer.setPadding(0, 0, 0, 0);
            // Child order sets drawing order: labels and dividers first, then the event layer,
            // then the dragging layer, then the drag time labels on top.
            addView(eventContainer, p);

            // dragging
            draggingContainer = new FrameLayout(getContext());
            p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            draggingContainer.setPadding(0, 0, 0, 0);
            addView(draggingContainer, p);
            // The dragging layers stay invisible until startDragging shows them, and endDragging
            // hides them again.
            draggingContainer.setVisibility(View.INVISIBLE);

            // indicator for dragging
            draggingIndicatorContainer = new FrameLayout(getContext());
            p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            draggingIndicatorContainer.setPadding(0, 0, 0, 0);
            addView(draggingIndicatorContainer, p);
            draggingIndicatorContainer.setVisibility(View.INVISIBLE);

            // Start and end labels show the dragged block's times beside the hour labels;
            // updateDraggingIndicators positions and fills them.
            draggingStartIndicator = new TextView(getContext());
            draggingStartIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    labelTextSize);
            draggingStartIndicator.setTextColor(ResourceUtils2
                    .getColor(AppResources.color.ui_common_blue1_color));
            draggingStartIndicator.setGravity(Gravity.TOP);
            draggingStartIndicator.setIncludeFontPadding(false);
            draggingStartIndicator.setPadding(ResourceUtils2.getDimensionPixelSize(
                    AppResources.dimen.calendar_day_events_view_indicator_padding_left), 0, 0, 0);

            p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            draggingIndicatorContainer.addView(draggingStartIndicator, p);

            draggingEndIndicator = new TextView(getContext());
            draggingEndIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    labelTextSize);
            draggingEndIndicator.setTextColor(ResourceUtils2
                    .getColor(AppResources.color.ui_common_blue1_color));
            draggingEndIndicator.setGravity(Gravity.TOP);
            draggingEndIndicator.setIncludeFontPadding(false);
            draggingEndIndicator.setPadding(ResourceUtils2.getDimensionPixelSize(
                    AppResources.dimen.calendar_day_events_view_indicator_padding_left), 0, 0, 0);

            p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            draggingIndicatorContainer.addView(draggingEndIndicator, p);
        } else {
            // Non-init calls reuse the existing child views: the lists are cleared, the row height
            // is brought up to the current zoom and the views are rebuilt from the empty list.
            // Because events is now empty, the next setEvents with data counts as a first load and
            // scrolls again.
            events.clear();
            eventsCopy.clear();

            updateHourHeight();
            rebuildEventViews();
        }
        // 每分钟刷新当前时间
        MainHandler2.get().postDelayed(refreshTimeRunnable, 60 * 1000);
    }

    public void setOnShowViewChangeListener(OnShowViewChangeListener listener) {
        showViewChangeListener = listener;
    }

    /**
     * 设置12、24小时时回调
     *
     * @param listener 监听回调
     */
    public void setOnHour12Or24ChangeListener(OnHour12Or24ChangeListener listener) {
        hour12Or24ChangeListener = listener;
    }

    public void setOnRequestCreateListener(OnRequestCreateListener listener) {
        // With no listener, taps and long presses on empty space create nothing.
        requestCreateListener = listener;
    }

    public void updateHourHeight() {
        if (zoomScale == FontScaleHolder.getInstance().scale) {
            return;
        }
        // stopRefreshTime recomputes hourHeight from the current scale; it must run before
        // relayoutEvents, which positions everything from hourHeight.
        stopRefreshTime();
        // 更新所有区域的位置
        relayoutEvents();
        // requestLayout lets onMeasure report the new total height.
        requestLayout();
    }

    public void setEvents(List<ICalendarViewEvent> events) {
        // Only the first non-empty list after an empty state sets the scroll position; later
        // refreshes keep the user's scroll.
        if (this.events.isEmpty() && events != null && !events.isEmpty()) {
            // 默认滚动条在最上方
            int y = 0;
            if (events != null && !events.isEmpty()) {
                long current = System.currentTimeMillis();
                // For today, scroll so the current time sits firstTimeScrollYOffset below the top;
                // for another day, use the earliest event start instead. Example: hourHeight 100,
                // now 9 hours after day start and offset 50 give 900 − 50 = 850. Negative results
                // clamp to 0.
                if (current >= dayStartMillis
                        && current < (dayStartMillis + DateUtils.DAY_IN_MILLIS)) {
                        /*
                         * if current time not in this day ,will show the
                         * earliest event，otherwise will show the event start from
                         * now
                         */
                    y = millisToPixel(current - dayStartMillis) - firstTimeScrollYOffset;
                    if (y <= 0) {
                        y = 0;
                    }
                } else {
                    // If the first entry is null the scroll stays at 0; null entries after it are
                    // skipped in the search.
                    if (events.get(0) != null) {
                        long minStartTime = events.get(0).getShowStartTimeMillis();
                        for (int i = 1; i < events.size(); i++) {
                            if (events.get(i) != null && minStartTime > events.get(i).getShowStartTimeMillis()) {
                                minStartTime = events.get(i).getShowStartTimeMillis();
                            }
                        }
                        y = millisToPixel(minStartTime - dayStartMillis) - firstTimeScrollYOffset;
                        if (y <= 0) {
                            y = 0;
                        }
                    }
                }
            }
            // Requires scrollView to have been set before the first non-empty list arrives.
            scrollView.smoothScrollTo(0, y);
        }
        // The incoming list is copied into this view's own list, so later changes to the caller's
        // list do not affect it.
        this.events.clear();
        if (events != null) {
            this.events.addAll(events);
        }
        // During a drag or pinch the data is only stored; endDragging and pointer-up rebuild
        // later. The rebuild is posted to run later on the UI thread rather than inside this call.
        if (mode == MODE.NORMAL) {
            // if not dragging currently, rebuild views after layout
            post(new Runnable() {
                @Override
                public void run() {
                    rebuildEventViews();
                }
            });
        }
    }

    /**
     * 构建日程View，在每次数据刷新的时候重新构建
     */
    private void rebuildEventViews() {
        // Returns early during any drag or pinch, so a refresh mid-gesture cannot remove the
        // dragged view; endDragging and pointer-up switch to NORMAL before calling this.
        if (mode != MODE.NORMAL) {
            return;
        }
        // Nulls are removed from the live list before it is copied and grouped.
        CalendarEventSorter.removeNullEvents(events);

        // 如果12、24小时制发生了变化
        if (CalendarDateUtils.is24HourFormat() != is24Hour) {
            // 改变12、24小时状态
            is24Hour = CalendarDateUtils.is24HourFormat();
            // 更新时间
            updateHourLabels();
            updateDividerMargins();
        }

        // 复制一份数据
        eventsCopy.clear();
        this.eventsCopy.addAll(events);

        // 清空日程，重新添加、绑定数据
        eventContainer.removeAllViews();
        // Clearing eventContainer also detaches the current-time view; updateCurrentTimeIndicator
        // re-adds it because its parent is then null.
        draggingContainer.removeAllViews();
        eventViews.clear();
        if (this.hour12Or24ChangeListener != null) {
            // Passes the event area's left offset minus HOUR_LABEL_LEFT_MARGIN on every rebuild,
            // not only when the 12/24-hour format changed.
            this.hour12Or24ChangeListener
                    .onHourChange(getDividerMarginLeft() - Dimens.HOUR_LABEL_LEFT_MARGIN);
        }

        // EventGrouper splits the events into groups of columns whose items carry left and width
        // fractions; createEventView turns those fractions into pixels.
        List<EventGroup> groups = EventGrouper.group(events);

        // 增加日程的View
        addEventGroups(groups);
        updateHourLabelVisibility();
        // 刷新当前时间线
        updateCurrentTimeIndicator();
        if (scrollView != null) {
            // Calls the scroll view's onScrollChanged with unchanged old and new positions, so
            // scroll-driven updates can run for the freshly created views without the user
            // scrolling.
            scrollView.onScrollChanged(
                    scrollView.getScrollX(), scrollView.getScrollY(),
                    scrollView.getScrollX(), scrollView.getScrollY()
            );
        }
    }

    /**
     * 根据当前是24小时还是12小时，更新时间分割标签
     */
    private void updateHourLabels() {
        // Re-formats each hour in the current 12/24-hour style; margins follow because the
        // reference label width changes with the text.
        for (int i = 0; i < 24; i++) {
            long currentHour = dayStartMillis + i
                    * DateUtils.HOUR_IN_MILLIS;
            hourLabels[i].setText(CalendarDateUtils.formatTime(currentHour));
        }
        updateHourLabelMargins();
    }

    /**
     * 12小时 or 24小时更新更新左边时间轴间距
     */
    private void updateHourLabelMargins() {
        // Only compact labels need this; non-compact labels already have a fixed width.
        if (!CalendarFlags.isCompactHourLabel()) {
            return;
        }
        // 获取12点或者20点文本的宽度
        int labelWidthHour12or24 = getHourLabelWidth(is24Hour ? 20 : 12 );
        ViewGroup.MarginLayoutParams params = null;
        for (int i = 0; i < 24; i++) {
            TextView hourLabel = hourLabels[i];
            // margins
            params = (ViewGroup.MarginLayoutParams) hourLabel.getLayoutParams();
            // 获取当前时间文字的宽度
            int width = getHourLabelWidth(i);

            // 设置分割时间与分割线之间的距离
            if (width != labelWidthHour12or24) {
                // 在Dimens.HOUR_LABEL_GAP基础上加上【当前时间文本】与【12or20】的宽度差值
                params.setMargins(Math.abs(labelWidthHour12or24 - width) +
                        Dimens.HOUR_LABEL_GAP, 0, 0, 0);
            } else {
                // 设置为默认差值
                params.setMargins(Dimens.HOUR_LABEL_GAP, 0, 0, 0);
            }

            hourLabel.setLayoutParams(params);
        }
    }

    /**
     * 更新分割线的margin
     */
    private void updateDividerMargins() {
        for (int i = 0; i < 24; i++) {
            View dividerView = hourDividers[i];
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dividerView
                    .getLayoutParams();
            // Every divider gets the same left edge, recomputed for the current format.
            params.setMargins(getDividerMarginLeft(), 0, 0, 0);
            dividerView.setLayoutParams(params);
        }
    }

    /**
     * 更新缩放后，日程区域的位置、时间位置、Label的位置
     */
    private void relayoutEvents() {
        // Returns when the layout already matches the held scale; otherwise, with hourHeight
        // already recomputed by the caller, it moves labels, dividers, the time line and every
        // block, and records the scale last.
        if (zoomScale == FontScaleHolder.getInstance().scale) {
            return;
        }
        // 更新标记轴、分割线位置
        for (int i = 0; i < 24; i++) {
            hourLabels[i].setTranslationY(hourHeight * i);
            hourDividers[i].setTranslationY(hourHeight * i + dividerMargin);
        }
        // 可见性
        updateHourLabelVisibility();
        updateCurrentTimeIndicator();
        // 更新日程View的高度与位置
        for (BaseCalendarDiurnalEventView eventView : eventViews) {
            if (eventView != null && eventView.getEvent() != null) {
                ICalendarViewEvent e = eventView.getEvent();
                // 获取日历事件view的高度
                int viewHeight = millisToPixel(eventView.getViewEvent().getDurationMillis());
                viewHeight += eventView.getDraggingAnchorRadius() * 2;
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) eventView.getLayoutParams();
                params.height = viewHeight;
                eventView.setLayoutParams(params);
                eventView.setShowHeight(viewHeight);
                // 偏移量
                float translationY = dividerMargin + millisToPixel(e.getShowStartTimeMillis() - dayStartMillis) - eventView
                        .getDraggingAnchorRadius();
                // The start anchor's centre lands on the start-time line: dividerMargin plus the
                // start offset minus the radius.
                eventView.setTranslationY(translationY);
                eventView.bindData();
            }
        }

        // Recorded last, so a repeated call at the same scale returns early.
        zoomScale = FontScaleHolder.getInstance().scale;
    }

    /**
     * 更新时间标记的可见性
     */
    private void updateHourLabelVisibility() {
        for (int i = 0; i < 24; i++) {
            if (hourLabels[i] != null) {
                long currentHour = dayStartMillis + i
                        * DateUtils.HOUR_IN_MILLIS;
                // 当前时间与该整点之间的像素距离
                int distanceToNow = millisToPixel(Math.abs(System.currentTimeMillis()
                        - currentHour));
                hourLabels[i]
                        .setVisibility(distanceToNow > labelTextSize
                                + Dimens.LABEL_MARGIN && i != 0 ? View.VISIBLE
                                : View.INVISIBLE);
            }
        }
    }

    /**
     * 绘制当前时间指示器
     */
    private void updateCurrentTimeIndicator() {
        long realTime = System.currentTimeMillis();
        // 如果在当前日期内
        if (realTime >= dayStartMillis
                && realTime < (dayStartMillis + DateUtils.DAY_IN_MILLIS)) {
            // 初始化当前时间指示，设置时间指示器的位置与启动时间
            if (currentTimeView == null) {
                // init view
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // The layout is inflated once into eventContainer and the three child references
                // are kept; LayoutSelector picks which of the two layouts is used.
                int currentTimeResId = LayoutSelector.select(
                        AppResources.layout.calendar_layout_day_events_current_time,
                        AppResources.layout.calendar_layout_day_events_current_time_font_adapter_v2
                );
                inflater.inflate(currentTimeResId, eventContainer, true);
                currentTimeView = eventContainer
                        .findViewById(AppResources.id.rl_current_time);
                currentTimeText = (TextView) currentTimeView
                        .findViewById(AppResources.id.tv_current_time);
                currentTimeLine = currentTimeView
                        .findViewById(AppResources.id.v_line);
            } else if (currentTimeView.getParent() == null) {
                // After rebuildEventViews cleared eventContainer, the kept view is re-attached
                // instead of being inflated again.
                eventContainer.addView(currentTimeView,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (currentTimeView != null) {
                currentTimeView.setVisibility(View.VISIBLE);
                // Placed at the elapsed time since the day start, converted to pixels.
                float translationY = millisToPixel(realTime - dayStartMillis);
                currentTimeView.setTranslationY(translationY);

            }
            if (currentTimeText != null) {
                currentTimeText.setText(CalendarDateUtils.formatTime(realTime));
            }
            // margin
            if (currentTimeLine != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) currentTimeLine
                        .getLayoutParams();
                // The line's left margin depends on compact mode and on the 12/24-hour format; in
                // the non-compact branch setLayoutParams is skipped when the margin is already
                // right, avoiding a needless layout pass.
                if (CalendarFlags.isCompactHourLabel()) {
                    params.leftMargin = Dimens.HOUR_LABEL_LEFT_MARGIN;
                    currentTimeLine.setLayoutParams(params);
                } else {
                    int currentDividerMarginLeft = ResourceUtils2
                            .getDimensionPixelSize(
                                    CalendarDateUtils.is24HourFormat() ?
                                            AppResources.dimen.calendar_day_events_view_current_time_divider_margin_left_hour_24
                                            : AppResources.dimen.calendar_day_events_view_current_time_divider_margin_left_hour_12
                            );
                    if (params.leftMargin != currentDividerMarginLeft) {
                        params.leftMargin = currentDividerMarginLeft;
                        currentTimeLine.setLayoutParams(params);
                    }
                }
            }
            // hide
            if (isDragging()) {
                // y of start text
                float startY = draggingEventView.getTranslationY()
                        + draggingEventView.getDraggingAnchorRadius();
                float endY = startY + draggingEventView.getLayoutParams().height
                        - draggingEventView.getDraggingAnchorRadius();

                // While dragging, the time text hides when it is within labelTextSize plus
                // OVERLAP_TOLERANCE of the dragged block's start or end anchor, where the drag
                // time labels are drawn.
                int timelineY = millisToPixel(Math.abs(realTime - dayStartMillis));
                currentTimeText
                        .setVisibility((Math.abs(startY - timelineY) <= labelTextSize
                                + Dimens.OVERLAP_TOLERANCE || Math.abs(endY - timelineY) <= labelTextSize
                                + Dimens.OVERLAP_TOLERANCE) ? View.INVISIBLE : View.VISIBLE);
            } else {
                currentTimeText.setVisibility(View.VISIBLE);
            }
        } else {
            // 隐藏该时间指示
            if (currentTimeView != null) {
                // Outside the day the indicator is only hidden, not removed, so a later call for a
                // day containing now shows it again.
                currentTimeView.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void addEventGroups(final List<EventGroup> groups) {
        // Null groups are skipped; views are created in group and column order, which also sets
        // their drawing order in eventContainer.
        for (EventGroup group : groups) {
            if (group == null) {
                continue;
            }
            addEventGroup(group);
        }
    }

    /**
     * 为这个组中的每个日程创建View，具体布局在{@link #createEventView}
     */
    private void addEventGroup(EventGroup g) {
        // Each non-null item of each column becomes one view; eventViews keeps them in the order
        // added, which the hit tests walk backwards.
        for (int i = 0; i < g.getColumnCount(); i++) {
            EventColumn ec = g.columns.get(i);
            if (ec == null) {
                continue;
            }
            for (DiurnalEventItem item : ec.items) {
                if (item == null) {
                    continue;
                }
                g.getColumnCount();
                BaseCalendarDiurnalEventView view = createEventView(eventContainer, item);
                eventViews.add(view);
            }
        }
    }

    /**
     * 对于单个日程的内容区的位置、大小和时间轴的位置
     *
     * @return event view
     */
    private BaseCalendarDiurnalEventView createEventView(ViewGroup parent, DiurnalEventItem item) {
        // Width is the space right of the divider line times the item's width fraction, and the
        // left margin uses the same space, so the parent must already have a width. Example:
        // parent 1,080 px, divider left 120 and fractions 0.5 / 0.5 give width 480 and left margin
        // 120 + 480 = 600.
        int w = (int) ((parent.getWidth() - getDividerMarginLeft()) * item.getWidthFraction());
        BaseCalendarDiurnalEventView v = null;
        // 两个参数，上下文，item绑定的对应的日程
        if (CalendarFlags.isNewStyle()) {
            // The flag picks between two view classes; only the newer one gets a text top margin.
            v = new CalendarDiurnalEventViewV2(getContext(), item);
            v.setTextTopMargin(Dimens.LABEL_MARGIN);
        } else {
            v = new CalendarDiurnalEventView(getContext(), item);
        }
        int h = millisToPixel(item.getDurationMillis());
        // 日程高度应在原本的高度上增加锚点半径*2
        h += v.getDraggingAnchorRadius() * 2;
        // Only an item in the column touching the divider drops its left padding, and only a
        // full-width item gets the 1 dp right padding; others keep eventHorizontalPadding on both
        // sides.
        boolean isLeft = item.leftFraction == 0;
        boolean isRight = item.widthFraction == 1f;

        v.setLeftPadding(eventHorizontalPadding);
        v.setRightPadding(eventHorizontalPadding);

        // left event,set left padding 0
        if (isLeft) {
            v.setLeftPadding(0);
        }
        // right event,set right padding 1dp
        if (isRight) {
            v.setRightPadding(ActivityUtils2.dpToPx(getContext(), 1));
        }
        v.setShowHeight(h);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(w, h);
        // 日程块的 x轴位置
        p.leftMargin = getDividerMarginLeft()
                + (int) ((parent.getWidth() - getDividerMarginLeft()) * item.leftFraction);
        parent.addView(v, p);

        // y of start time
        float translationY = dividerMargin + millisToPixel(item.getStartMillis() - dayStartMillis) - v
                .getDraggingAnchorRadius();
        // Same rule as relayoutEvents: the start anchor's centre sits on the start-time line,
        // shifted down by dividerMargin.
        v.setTranslationY(translationY);
        v.bindData();
        return v;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Outside NORMAL every touch is taken from the child event views, so drags and pinches are
        // handled here.
        if (mode != MODE.NORMAL) {
            // 拦截任何触摸事件，这意味着 onTouchEvent() 会被处理，而不是它的子控件
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev == null) {
            return false;
        }
        // Actions not listed also return true, so this view keeps receiving the gesture after it
        // took ACTION_DOWN.
        boolean res = true;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: // down
                onActionDown(ev);
                break;
            case MotionEvent.ACTION_UP: // up
            case MotionEvent.ACTION_CANCEL: // cancel
                onActionUp(ev);
                break;
            case MotionEvent.ACTION_MOVE: // move
                res = onActionMove(ev);
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 双指按下手势
                res = onActionPointerDown(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP: // 双指抬起手势
                res = onActionPointerUp(ev);
                break;
        }
        return res;
    }

    private void onActionDown(MotionEvent e) {
        touchDownX = e.getX();
        touchDownY = e.getY();
        touchDownTimeMillis = System.currentTimeMillis();

        // In DRAGGING_INIT a new press picks the target: the start anchor near the top-right
        // corner, then the end anchor near the bottom-left corner, each within anchorHotZoneRadius
        // on both axes and only when start and end can change separately; then the block body;
        // anything else is DRAGGING_OUT. The top anchor is tested first, so it wins where the
        // zones overlap.
        if (mode == MODE.DRAGGING_INIT) {
            if (draggingEvent != null && draggingEvent.canModifyStartOrEndTimeIndividually()
                    && Math.abs(e.getY() - (draggingEventView.getY()
                    + draggingEventView.getDraggingAnchorRadius())) < anchorHotZoneRadius
                    && Math.abs(e.getX() - (
                    draggingEventView.getX() + draggingEventView.getWidth()
                            - anchorHorizonMargin)) < anchorHotZoneRadius) {
                setMODE(MODE.DRAGGING_TOP);
            } else if (draggingEvent != null && draggingEvent
                    .canModifyStartOrEndTimeIndividually() && Math.abs(e.getY() - (
                    draggingEventView.getY() + draggingEventView.getShowHeight()
                            - draggingEventView.getDraggingAnchorRadius())) < anchorHotZoneRadius
                    && Math.abs(e.getX() - (
                    draggingEventView.getX() + anchorHorizonMargin))
                    < anchorHotZoneRadius) {
                setMODE(MODE.DRAGGING_BOTTOM);
            } else if (e.getX() > draggingEventView.getX() && e.getX()
                    < (draggingEventView.getX() + draggingEventView.getWidth())
                    && e.getY() > draggingEventView.getY() && e.getY()
                    < (draggingEventView.getY() + draggingEventView.getShowHeight())) {
                setMODE(MODE.DRAGGING_BODY);
            } else {
                setMODE(MODE.DRAGGING_OUT);
            }
        } else if (mode == MODE.NORMAL) {
            // In NORMAL only the long-press timer starts; taps are recognised on ACTION_UP.
            MainHandler2.get().postDelayed(longPressRunnable, 350);
        }
    }

    private void onActionUp(MotionEvent e) {
        // remove callback first
        MainHandler2.get().removeCallbacks(longPressRunnable);
        // Anchor drags return to DRAGGING_INIT, keeping the copy selected for another adjustment.
        if (mode == MODE.DRAGGING_TOP) {
            setMODE(MODE.DRAGGING_INIT);
        } else if (mode == MODE.DRAGGING_BOTTOM) {
            setMODE(MODE.DRAGGING_INIT);
        } else if (mode == MODE.DRAGGING_BODY) {
            // A body press released within 349 ms, just under the 350 ms long-press delay,
            // confirms the drag; a longer hold returns to DRAGGING_INIT.
            if (System.currentTimeMillis() - touchDownTimeMillis < 349L) {// click - tap-tap语义
                endDragging(true);
            } else {// long press - tap-and-move语义
                setMODE(MODE.DRAGGING_INIT);
            }
        } else if (mode == MODE.DRAGGING_OUT) {
            // Releasing outside the copy discards a draft but saves a changed existing event.
            endDragging(!(draggingEvent instanceof DraftEvent));
        } else if (mode == MODE.NORMAL) {
            boolean hit = false;
            // A tap needs movement under touchSlop on both axes and under 349 ms; the topmost hit
            // block handles it, otherwise a draft starts with the same 30-minute rounding as the
            // long-press path.
            if (Math.abs(e.getX() - touchDownX) < touchSlop
                    && Math.abs(e.getY() - touchDownY) < touchSlop && System
                    .currentTimeMillis() - touchDownTimeMillis < 349L) {
                for (int i = eventViews.size() - 1; i >= 0; i--) {
                    BaseCalendarDiurnalEventView eventView = eventViews.get(i);
                    if (HitTestUtil.hitTest(eventView, e.getX(), e.getY())) {
                        eventView.onClicked();
                        hit = true;
                        break;
                    }
                }
                if (!hit) {
                    if (requestCreateListener != null) {
                        long defaultStartTimeMillis =
                                (((long) (touchDownY / getDiurnalViewHeight()
                                        * DateUtils.DAY_IN_MILLIS
                                        + dayStartMillis)) / 1800000L)
                                        * 1800000L - 1800000L;
                        startDragging(new DiurnalEventItem(
                                DraftEvent.create(defaultStartTimeMillis), 0.0F, 1.0F
                        ), MODE.DRAGGING_INIT);
                        PauseUtil.pause(30L);
                        Analytics.trackTapCreate();
                    }
                }
            }
        }
    }

    /**
     * 根据当前缩放比例更新每小时的高度
     */
    private void stopRefreshTime() {
        // Only recomputes hourHeight from the base row height and the current scale; no view is
        // moved here. Example: rowHeight 100 at scale 1.5 gives 150.
        hourHeight = (int) (rowHeight * FontScaleHolder.getInstance().scale);
    }

    private boolean onActionMove(MotionEvent e) {
        if (mode == MODE.DRAGGING_TOP) {
            // 开始锚点位置，对齐到一刻钟
            int dragStartY = snapYToQuarterHour(dragStartAnchorY + e.getY() - touchDownY);
            int top = Math.min(dragStartY, dragEndAnchorY) - draggingEventView
                    .getDraggingAnchorRadius();
            int bottom = Math.max(dragStartY, dragEndAnchorY) + draggingEventView
                    .getDraggingAnchorRadius();
            boolean topEqualsBefore = top == draggingEventView.getTranslationY();
            boolean bottomEqualsBefore = (bottom
                    - top == draggingEventView.getShowHeight());
            // A change is applied only when the block stays longer than two radii plus a quarter
            // hour and its top or height differs. Example: radius 8 and hourHeight 120 give 16 +
            // 30 = 46 px; anchors 30 px apart make a 46 px block, which is rejected, so with both
            // anchors on quarter-hour lines the shortest accepted span is 60 px, half an hour.
            if (Math.abs(top - bottom) >
                    (draggingEventView.getDraggingAnchorRadius() * 2 + (int) Math
                            .ceil(hourHeight / 4.0F))
                    && !(topEqualsBefore && bottomEqualsBefore)) {
                PauseUtil.pause(1L);
                draggingEventView.setShowHeight(bottom - top);
                draggingEventView.setTranslationY(top);
                ViewGroup.LayoutParams params = draggingEventView.getLayoutParams();
                params.height = bottom - top;
                draggingEventView.setLayoutParams(params);
                draggingEventView.bindData();
                updateDraggingIndicators();
                // Edge scrolling and the current-time text check follow every applied resize.
                scrollToKeepDraggingVisible(e.getY());
                updateCurrentTimeIndicator();
            }
            // remove callback
            MainHandler2.get().removeCallbacks(longPressRunnable);
            return true;
        } else if (mode == MODE.DRAGGING_BOTTOM) {
            // 结束锚点位置，对齐到一刻钟
            int dragEndY = snapYToQuarterHour(dragEndAnchorY + e.getY() - touchDownY);
            // Mirror of the top-anchor case: the start anchor stays fixed while the end anchor
            // follows the finger.
            int top = Math.min(dragStartAnchorY, dragEndY) - draggingEventView
                    .getDraggingAnchorRadius();
            int bottom = Math.max(dragStartAnchorY, dragEndY) + draggingEventView
                    .getDraggingAnchorRadius();
            boolean topEqualsBefore = top == draggingEventView.getTranslationY();
            boolean bottomEqualsBefore = (bottom
                    - top == draggingEventView.getShowHeight());
            if (Math.abs(top - bottom) >
                    (draggingEventView.getDraggingAnchorRadius() * 2 + (int) Math
                            .ceil(hourHeight / 4.0F))
                    && !(topEqualsBefore && bottomEqualsBefore)) {
                PauseUtil.pause(1L);
                draggingEventView.setShowHeight(bottom - top);
                draggingEventView.setTranslationY(top);
                ViewGroup.LayoutParams params = draggingEventView.getLayoutParams();
                params.height = bottom - top;
                draggingEventView.setLayoutParams(params);
                draggingEventView.bindData();
                updateDraggingIndicators();
                scrollToKeepDraggingVisible(e.getY());
                updateCurrentTimeIndicator();
            }
            // remove callback
            MainHandler2.get().removeCallbacks(longPressRunnable);
            return true;
        } else if (mode == MODE.DRAGGING_BODY) {
            // A body drag moves the whole block: its start anchor follows the finger in
            // quarter-hour steps and the height is unchanged; nothing is redone until the snapped
            // position moves.
            int dragY = snapYToQuarterHour(dragStartAnchorY + e.getY() - touchDownY);
            if (dragY - draggingEventView
                    .getDraggingAnchorRadius() != draggingEventView.getTranslationY()) {
                PauseUtil.pause(1L);
                draggingEventView.setTranslationY(dragY - draggingEventView
                        .getDraggingAnchorRadius());
                updateDraggingIndicators();
                scrollToKeepDraggingVisible(e.getY());
                updateCurrentTimeIndicator();
            }
            // remove callback
            MainHandler2.get().removeCallbacks(longPressRunnable);
            return true;
        } else if (mode == MODE.SCALE) {
            try {
                float curSpan = getPinchSpan(e);
                // Zoom grows with the square root of the span ratio and is clamped to the range 1
                // to 2. Example: initial 1.0 and fingers twice as far apart give about 1.41; four
                // times as far reaches 2.
                final float scalePow = (float) Math.pow(curSpan / initialPinchSpan, 0.5);
                float scale = initialScale * scalePow;
                if (scale > 2) {
                    scale = 2;
                }
                if (scale < 1) {
                    scale = 1;
                }
                FontScaleHolder fontScaleHolder = FontScaleHolder.getInstance();
                boolean fontScaleChanged;
                // A new value is written into the shared holder and its saveRunnable is
                // rescheduled to one second after the latest change, so a continuous pinch
                // triggers it once.
                if (Float.compare(scale, fontScaleHolder.scale) == 0) {
                    fontScaleChanged = false;
                } else {
                    fontScaleHolder.scale = scale;
                    MainHandler6.get().removeCallbacks(fontScaleHolder.saveRunnable);
                    MainHandler6.get().postDelayed(fontScaleHolder.saveRunnable, 1000L);
                    fontScaleChanged = true;
                }
                if (fontScaleChanged) {
                    // Order matters: hourHeight first, then the scroll that uses it, then
                    // relayoutEvents.
                    stopRefreshTime();
                    // 保持双指中点对应的时间在屏幕上的位置不变
                    if (scrollView != null) {
                        // Keeps the time under the pinch midpoint at the same screen height: its
                        // new pixel position minus the midpoint's on-screen offset at the start.
                        // Example: midpoint 500 with start scroll 200 is 300 px down the screen;
                        // if that time is now at 800 px, scroll to 500.
                        int y = (int) (millisToPixel(pinchTimeAtStart
                                - dayStartMillis) - pinchMidYAtStart + scrollYAtScaleStart);
                        scrollView.setScrollY(y);
                    }
                    relayoutEvents();
                    // remove callback
                    MainHandler2.get().removeCallbacks(longPressRunnable);
                }
                return true;
            } catch (Exception ex) {
                // Any failure is logged and the move is still consumed.
                Logger2.log("[CalendarDiurnalView] scale failed:", ex.getMessage());
                return true;
            }
        } else {
            // NORMAL, DRAGGING_INIT and DRAGGING_OUT: moving past touchSlop only cancels a pending
            // long press.
            if (Math.abs(e.getX() - touchDownX) >= touchSlop || Math.abs(e.getY() - touchDownY) >= touchSlop) {
                // cancel long press detection
                MainHandler2.get().removeCallbacks(longPressRunnable);
            }
            return true;
        }
    }

    private boolean onActionPointerDown(MotionEvent e) {
        // A pinch can start only from NORMAL; during a drag a second finger just cancels the
        // long-press timer.
        if (mode == MODE.NORMAL) {
            // initial pinch to scale view
            initialScale = FontScaleHolder.getInstance().scale;
            try {
                // Baselines for the whole pinch: span, scroll offset, midpoint and the time under
                // it, which yToTimeMillis rounds to a quarter hour.
                initialPinchSpan = getPinchSpan(e);
                scrollYAtScaleStart = scrollView != null ? scrollView .getScrollY() : 0;
                pinchMidYAtStart = getPinchMidY(e);
                pinchTimeAtStart = yToTimeMillis(getPinchMidY(e));
                setMODE(MODE.SCALE);
                // lock viewpager, scrollview
                if (viewPager != null) {
                    viewPager.setCanScroll(false);
                }
                if (scrollView != null) {
                    scrollView.setCanScroll(false);
                }
                scaleAtScaleStart = FontScaleHolder.getInstance().scale;
            } catch (RuntimeException ex) {
                Logger2.log("[CalendarDiurnalView] gen down scale failed:", ex.getMessage());
            }
        }
        // remove callback
        MainHandler2.get().removeCallbacks(longPressRunnable);
        return true;
    }

    private boolean onActionPointerUp(MotionEvent e) {
        // remove callback
        MainHandler2.get().removeCallbacks(longPressRunnable);
        if (mode == MODE.SCALE) {
            // Leaving SCALE before rebuildEventViews is needed, since that method returns early
            // outside NORMAL.
            setMODE(MODE.NORMAL);
            // unlock viewpager, scrollview
            if (viewPager != null) {
                viewPager.setCanScroll(true);
            }
            if (scrollView != null) {
                scrollView.setCanScroll(true);
            }
            // 响应字号缩放
            requestLayout();
            rebuildEventViews();
            // An unchanged scale is tracked as zoom out.
            if (FontScaleHolder.getInstance().scale
                    > scaleAtScaleStart) { // zoom in
                Analytics.trackZoomIn();
            } else { // zoom out
                Analytics.trackZoomOut();
            }
        }
        return true;
    }

    private void setMODE(MODE state) {
        // Besides setting mode, each drag state prepares the dragged view: INIT and BODY show
        // anchors only for events whose start and end can change separately, BODY, TOP and BOTTOM
        // record both anchor Ys as the base for later moves, and OUT hides the anchors.
        switch (state) {
            case NORMAL:
                mode = MODE.NORMAL;
                break;
            case DRAGGING_INIT:
                mode = MODE.DRAGGING_INIT;
                // 仅在可单独修改开始或结束时间时显示拖动锚点
                if (draggingEventView != null && draggingEvent != null) {
                    draggingEventView.setShowDraggingAnchors(
                            draggingEvent.canModifyStartOrEndTimeIndividually()
                    );
                    draggingEventView.bindData();
                    updateDraggingIndicators();
                }
                break;
            case DRAGGING_BODY:
                mode = MODE.DRAGGING_BODY;
                // Unlike DRAGGING_INIT, this branch reads draggingEventView and draggingEvent
                // without null checks, so both must be set first, as startDragging does.
                draggingEventView.setShowDraggingAnchors(draggingEvent
                        .canModifyStartOrEndTimeIndividually());
                draggingEventView.bindData();
                dragStartAnchorY = (int) draggingEventView.getY() + draggingEventView
                        .getDraggingAnchorRadius();
                dragEndAnchorY = (int) draggingEventView.getY() + draggingEventView.getShowHeight()
                        - draggingEventView.getDraggingAnchorRadius();
                break;
            case DRAGGING_TOP:
                mode = MODE.DRAGGING_TOP;
                dragStartAnchorY = (int) draggingEventView.getY() + draggingEventView
                        .getDraggingAnchorRadius();
                dragEndAnchorY = (int) draggingEventView.getY() + draggingEventView.getShowHeight()
                        - draggingEventView.getDraggingAnchorRadius();
                break;
            case DRAGGING_BOTTOM:
                mode = MODE.DRAGGING_BOTTOM;
                dragStartAnchorY = (int) draggingEventView.getY() + draggingEventView
                        .getDraggingAnchorRadius();
                dragEndAnchorY = (int) draggingEventView.getY() + draggingEventView.getShowHeight()
                        - draggingEventView.getDraggingAnchorRadius();
                break;
            case SCALE:
                mode = MODE.SCALE;
                break;
            case DRAGGING_OUT:
            default:
                mode = MODE.DRAGGING_OUT;
                if (draggingEventView != null) {
                    draggingEventView.setShowDraggingAnchors(false);
                    draggingEventView.bindData();
                    updateDraggingIndicators();
                }
                break;
        }
    }

    /**
     * 创建拖动选择框
     */
    private void startDragging(DiurnalEventItem item, MODE state) {
        // The copy always spans the full event area, whatever column the original was in.
        item.leftFraction = 0.0f;
        item.widthFraction = 1.0F;
        ICalendarViewEvent event = item.event;

        draggingContainer.setVisibility(View.VISIBLE);
        draggingIndicatorContainer.setVisibility(View.VISIBLE);
        // Built like a normal block but in the dragging layer above the real blocks, at 85%
        // opacity.
        draggingEventView = createEventView(draggingContainer, item);
        draggingEventView.setAlpha(0.85f);

        draggingEvent = event;
        if (editConfirmUtil != null) {
            // The edit helper holds the same event, so its later dialog or modifyEventTime works
            // on it.
            editConfirmUtil.pendingEvent = draggingEvent;
        }

        // Set after draggingEventView and draggingEvent, which setMODE reads.
        setMODE(state);

        // lock viewpager, scroll view
        if (viewPager != null) {
            viewPager.setCanScroll(false);
        }
        if (scrollView != null) {
            scrollView.setCanScroll(false);
        }

        updateDraggingIndicators();
        updateCurrentTimeIndicator();
    }

    private void endDragging(boolean confirm) {
        // NORMAL first, so the closing rebuildEventViews is not skipped.
        setMODE(MODE.NORMAL);
        draggingContainer.setVisibility(View.INVISIBLE);
        draggingIndicatorContainer.setVisibility(View.INVISIBLE);
        // Clearing the layer detaches the copy, but draggingEventView still holds its last y and
        // height, which the time conversion below reads.
        draggingContainer.removeAllViews();

        // unlock viewpager, scroll view
        if (viewPager != null) {
            viewPager.setCanScroll(true);
        }
        if (scrollView != null) {
            scrollView.setCanScroll(true);
        }
        if (confirm && draggingEvent != null) {
            // Anchor centres minus dividerMargin give offsets from 0 o'clock, which yToTimeMillis
            // rounds to quarter hours. Example: hourHeight 120, y 370, radius 8 and margin 10 give
            // 368 px; 368 / 30 ≈ 12.27 rounds to 12 quarters, 3 hours after day start.
            long startMillis = yToTimeMillis(draggingEventView.getY()
                    + draggingEventView.getDraggingAnchorRadius() - dividerMargin);
            long endMillis = yToTimeMillis(draggingEventView.getY()
                    + draggingEventView.getShowHeight()
                    - draggingEventView.getDraggingAnchorRadius() - dividerMargin);
            // A draft goes to the create listener with both times and is then dropped.
            if (draggingEvent instanceof DraftEvent) {
                if (requestCreateListener != null) {
                    Analytics.trackCreateRequest();
                    requestCreateListener.onRequestCreate(startMillis, endMillis);
                }
                draggingEvent = null;
            } else if (draggingEvent.getDayEventDelegate() != null
                    // trigger only when time has changed
                    && (draggingEvent.getRealStartTimeMillis() != startMillis
                    || draggingEvent.getRealEndTimeMillis() != endMillis)) {
                // Saving depends on the event: one with a meeting room opens the meeting room
                // dialog, a calendar or meeting event that is not self-to-self asks through the
                // update-time dialog, and any other is modified directly. An unchanged time or a
                // missing delegate clears draggingEvent and saves nothing.
                if (!TextUtils.isEmpty(draggingEvent.getMeetingRoom())) {
                    // 日程包含了会议室信息
                    editConfirmUtil.showMeetingRoomDialog();
                } else if ((draggingEvent.isCalendar() || draggingEvent.isMeeting())
                        && !draggingEvent.isSelfToSelf()) {
                    // 邀请，日历
                    editConfirmUtil.showUpdateTimeDialog(
                            ActivityHelper2.get(getContext()), startMillis, endMillis);
                } else {
                    editConfirmUtil.modifyEventTime(startMillis, endMillis, false);
                }
            } else {
                draggingEvent = null;
            }
        }
        rebuildEventViews();
    }

    /**
     * 根据时间标签文本宽度对齐拖动时间标签
     */
    private void setDraggableIndicatorLeftPadding(TextView indicator) {
        // Same right-alignment rule as updateHourLabelMargins, applied as padding to the label's
        // current text, so the drag labels line up with the hour labels whatever their text width.
        int labelWidthHour12or24 = getHourLabelWidth(is24Hour ? 20 : 12);
        int gap = Dimens.HOUR_LABEL_GAP;
        if (indicator != null && indicator.getPaint() != null && indicator.getText() != null) {
            int width = (int) indicator.getPaint().measureText(indicator.getText().toString());
            if (width != labelWidthHour12or24) {
                indicator.setPadding(gap + Math.abs(labelWidthHour12or24 - width), 0, 0, 0);
                return;
            }
            indicator.setPadding(gap, 0, 0, 0);
        }
    }

    /**
     * 更新拖动时的开始、结束时间标签
     */
    private void updateDraggingIndicators() {
        // Shown only in DRAGGING_INIT, DRAGGING_BODY, DRAGGING_TOP and DRAGGING_BOTTOM.
        if (mode != MODE.NORMAL && mode != MODE.DRAGGING_OUT && mode != MODE.SCALE) {
            draggingStartIndicator.setVisibility(View.VISIBLE);
            draggingEndIndicator.setVisibility(View.VISIBLE);
            // startY is the start anchor's centre relative to 0 o'clock, and the end label sits
            // showHeight minus two radii lower, at the end anchor. Both times use the same
            // conversion as endDragging, so they show the values that will be saved.
            int startY = (int) draggingEventView.getY() + draggingEventView.getDraggingAnchorRadius()
                    - dividerMargin;
            long startMillis = yToTimeMillis(startY);
            long endMillis = yToTimeMillis(draggingEventView.getShowHeight() + startY
                    - draggingEventView.getDraggingAnchorRadius() * 2);
            draggingStartIndicator.setTranslationY(startY);
            draggingEndIndicator.setTranslationY(startY + draggingEventView.getShowHeight()
                    - draggingEventView.getDraggingAnchorRadius() * 2);
            draggingStartIndicator.setText(CalendarDateUtils.formatTime(startMillis));
            draggingEndIndicator.setText(CalendarDateUtils.formatTime(endMillis));
            setDraggableIndicatorLeftPadding(draggingStartIndicator);
            setDraggableIndicatorLeftPadding(draggingEndIndicator);
            return;
        }
        draggingStartIndicator.setVisibility(View.GONE);
        draggingEndIndicator.setVisibility(View.GONE);
    }

    /**
     * 拖动到接近屏幕上下边缘时滚动，保持拖动位置可见
     */
    private void scrollToKeepDraggingVisible(float touchY) {
        // Keeps the finger at least 100 dp from the visible top and bottom edges. Example with 100
        // dp = 300 px, scrollY 1,000 and a 1,500 px viewport: touchY 1,200 is too near the top, so
        // scroll to 900; touchY 2,300 is too near the bottom at 2,500, so scroll to 2,600 − 1,500
        // = 1,100, capped so the bottom never passes this view's height.
        if (draggingEventView != null && scrollView != null) {
            if (mode != MODE.DRAGGING_BODY && mode != MODE.DRAGGING_TOP && mode != MODE.DRAGGING_BOTTOM) {
                return;
            }
            int scrollY = scrollView.getScrollY();
            if (touchY - ActivityUtils2.dpToPx(getContext(), 100.0F) < scrollY) {
                scrollView.scrollToY((int) Math.max(
                        touchY - ActivityUtils2.dpToPx(getContext(), 100.0F), 0.0F));
                return;
            }
            if (ActivityUtils2.dpToPx(getContext(), 100.0F) + touchY > scrollY + scrollView.getHeight()) {
                scrollView.scrollToY((int) Math.min(
                        touchY + ActivityUtils2.dpToPx(getContext(), 100.0F), getHeight())
                        - scrollView.getHeight());
            }
        }
    }

    private float getPinchSpan(MotionEvent e) {
        try {
            final float x = e.getX(1) - e.getX(0);
            final float y = e.getY(1) - e.getY(0);
            // At least 12 dp, so the span ratio in the scale formula never divides by a near-zero
            // span; if the second pointer cannot be read, 12 dp is returned instead.
            return Math.max((float) Math.sqrt(x * x + y * y), ActivityUtils2.dpToPx(getContext(), 12));
        } catch (Exception ex) {
            return ActivityUtils2.dpToPx(getContext(), 12);
        }
    }

    private static float getPinchMidY(MotionEvent e) {
        // Midpoint of the first two pointers in this view's coordinates.
        return (e.getY(1) + e.getY(0)) / 2;
    }

    /** Its page became the selected one: the current-time line runs again. */
    public void onSelected() {
        // Activation lets refreshTimeRunnable keep rescheduling itself; a pending copy is removed
        // before posting so only one chain runs.
        setActivated(true);
        MainHandler2.get().removeCallbacks(refreshTimeRunnable);
        MainHandler2.get().post(refreshTimeRunnable);
    }

    public boolean isAtTop() {
        // Without a scroll view the content counts as at the top.
        return scrollView == null || scrollView.getScrollY() <= 0;
    }

    public boolean isAtBottom() {
        // Without a scroll view it never counts as at the bottom.
        return scrollView != null && !scrollView.canScrollVertically(1);
    }

    /** Whether the all-day row of its page is shown. */
    public boolean isAllDayVisible() {
        // The row is looked up by id under the scroll view's parent, not inside this view.
        View row = scrollView == null || scrollView.getParent() == null ? null
                : ((View) scrollView.getParent()).findViewById(AppResources.id.ll_all_day);
        return row != null && row.getVisibility() == View.VISIBLE;
    }

    public Runnable getRefreshTimeRunnable() {
        return refreshTimeRunnable;
    }

    /**
     * 停止刷新当前时间
     */
    public void stopRefreshTimeCallbacks() {
        // Cancels the pending tick; onSelected restarts it.
        MainHandler2.get().removeCallbacks(refreshTimeRunnable);
    }

    private int getDividerMarginLeft() {
        // Compact mode: reference label width plus its left margin plus HOUR_LABEL_GAP. Example: a
        // 30 px wide 20 o'clock label with margin 8 and gap 8 gives 46 px. Otherwise a fixed
        // dimension per format.
        if (CalendarFlags.isCompactHourLabel()) {
            int numHours = is24Hour ? 20 : 12;
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) hourLabels[numHours]
                    .getLayoutParams();
            int marginLeft = params.leftMargin;
            return getHourLabelWidth(numHours) + marginLeft + Dimens.HOUR_LABEL_GAP;
        } else {
            return getDefaultDividerMarginLeft();
        }
    }

    /**
     * 计算某个整点时间文本的宽度
     *
     * @return 像素
     */
    private int getHourLabelWidth(int hour) {
        // An out-of-range hour or a label that cannot be measured falls back to indicatorWidth.
        if (hourLabels.length <= hour) {
            return indicatorWidth;
        }
        TextView hourLabel = hourLabels[hour];
        if (hourLabel != null && hourLabel.getPaint() != null && hourLabel.getText() != null) {
            int width = (int) hourLabel.getPaint().measureText(hourLabel.getText().toString());
            return width;
        } else {
            return indicatorWidth;
        }
    }

    private int getDefaultDividerMarginLeft() {
        int dividerMarginLeft;
        if (is24Hour) {
            dividerMarginLeft = dividerMarginLeftHour24;
        } else {
            dividerMarginLeft = dividerMarginLeftHour12;
        }
        return dividerMarginLeft;
    }

    private void addHourDividers() {
        for (int i = 0; i < 24; i++) {
            // divider
            View divider = new View(getContext());
            divider.setBackgroundColor(dividerColor);
            FrameLayout.LayoutParams dp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, dividerHeight);
            // The left margin depends on the hour labels, so this must run after they are built.
            dp.leftMargin = getDividerMarginLeft();
            addView(divider, dp);
            // Each divider sits dividerMargin below the top of its hour's label.
            divider.setTranslationY(hourHeight * i + dividerMargin);
            hourDividers[i] = divider;
        }
    }

    private int millisToPixel(long millis) {
        // 3.6E06 is the number of milliseconds in an hour. Example: 5,400,000 ms at hourHeight 120
        // gives 1.5 × 120 = 180 px; fractions are truncated toward zero.
        return (int) (millis / 3.6E06F * hourHeight);
    }

    private int snapYToQuarterHour(float y) {
        float gap = hourHeight * 0.25f; // 一刻钟对应的高度
        // Rounds to the nearest quarter-hour line measured from the 0 o'clock divider, then adds
        // the margin back. Example: hourHeight 120, margin 10 and y 57 give 47 / 30 ≈ 1.57,
        // rounded to 2, so 60 + 10 = 70.
        return (int) (Math.round((y - dividerMargin) / gap) * gap) + dividerMargin;
    }

    private long yToTimeMillis(float y) {
        float gap = hourHeight * 0.25f;
        // Expects y already relative to 0 o'clock and rounds to the nearest 15 minutes (900,000
        // ms). Example: hourHeight 120 and y 70 give 2.33, rounded to 2, so 30 minutes after day
        // start.
        return Math.round(y / gap) * 900000L + dayStartMillis;
    }

    /**
     * Touch states: NORMAL has no drag; DRAGGING_INIT shows a selected copy waiting for a press;
     * BODY, TOP and BOTTOM move the block or one anchor; OUT marks a press outside the copy; SCALE
     * is a pinch.
     */
    enum MODE {
        NORMAL,
        DRAGGING_INIT,
        DRAGGING_BODY,
        DRAGGING_TOP,
        DRAGGING_BOTTOM,
        DRAGGING_OUT,
        SCALE
    }

    /**
     * 12小时24小时切换回调接口
     */
    public interface OnHour12Or24ChangeListener {
        /**
         * Receives the event area's left offset minus HOUR_LABEL_LEFT_MARGIN.
         */
        void onHourChange(int marginLeft);
    }

    public interface OnShowViewChangeListener {
        /**
         * height and scrollY describe the visible window; both event positions are pixels from 0
         * o'clock.
         */
        void onShowView(int height, int scrollY, float firstEventBottom, float lastEventTop);
    }

    public interface OnRequestCreateListener {
        /**
         * Receives quarter-hour start and end times when a draft is confirmed by a quick tap on
         * its body.
         */
        void onRequestCreate(long startMillis, long endMillis);
    }
}
