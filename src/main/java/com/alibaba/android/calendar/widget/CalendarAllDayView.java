/*
 * Shows a day's all-day events as a vertical list of fixed-height event views inside a scroll
 * view. The scroll view's height grows with the event count up to maxHeight. updateEvents copies
 * the new events and drops nulls. It then rebuilds the list on a later UI pass, but only when the
 * list differs from the last one requested. Sizes come from dimension resources and are scaled by
 * the font scale in the new style; the same style flag picks the new or old event view class.
 */
package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.ActivityUtils;
import unnamed.AppResources;
import unnamed.CalendarDiurnalEventView;
import unnamed.CalendarDiurnalEventViewV2;
import unnamed.CalendarEventSorter;
import unnamed.CalendarFlags;
import unnamed.CalendarFontScale;
import unnamed.DiurnalViewEvent;
import unnamed.ResourceDimens;

/**
 * 全天事件View
 */
public class CalendarAllDayView extends ScrollView {
    /**
     * events holds the latest list. shownEvents holds the list last requested for a rebuild and is
     * used only to skip redundant rebuilds.
     */
    final List<ICalendarViewEvent> events = new ArrayList<ICalendarViewEvent>();
    final List<ICalendarViewEvent> shownEvents = new ArrayList<ICalendarViewEvent>();
    //绑定事件的容器
    final LinearLayout container;

    //存放event的容器对顶部和底部的padding
    final int verticalPadding =
        ResourceDimens.getDimenPixels(AppResources.Dimens.calendar_all_day_events_view_padding_vertical);

    //内部允许滚动的大小
    final int maxHeight;
    //每一个holder的高度
    final int itemHeight;

    public CalendarAllDayView(Context context) {
        this(context, null);
    }

    public CalendarAllDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (CalendarFlags.isNewStyle()) {
            maxHeight = CalendarFontScale.scaleInt(
                ResourceDimens.getDimenPixels(AppResources.Dimens.calendar_all_day_events_view_max_height_v2));
            itemHeight = CalendarFontScale.scaleInt(
                ResourceDimens.getDimenPixels(AppResources.Dimens.calendar_all_day_events_view_item_height_v2));
        } else {
            maxHeight = ResourceDimens.getDimenPixels(AppResources.Dimens.calendar_all_day_events_view_max_height);
            itemHeight = ResourceDimens.getDimenPixels(AppResources.Dimens.calendar_all_day_events_view_item_height);
        }
        // ScrollView accepts a single direct child, so every event view goes into this container.
        // The container scrolls once its content exceeds the capped height.
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(0, verticalPadding, 0, verticalPadding);
        this.addView(container, new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void updateEvents(Collection<ICalendarViewEvent> newEvents) {
        this.events.clear();
        if (newEvents != null) {
            this.events.addAll(newEvents);
        }

        CalendarEventSorter.removeNullEvents(this.events);
        // List.equals compares element by element in order, so the same events in a new order
        // still trigger a rebuild.
        if (!this.events.equals(shownEvents)) {
            shownEvents.clear();
            shownEvents.addAll(this.events);
            // The rebuild is posted and reads events when it runs, so several quick updates draw
            // only the latest list.
            post(new Runnable() {
                @Override
                public void run() {
                    if (container.getChildCount() > 0) {
                        container.removeAllViews();
                    }
                    // Without layout params nothing is rebuilt in this pass. shownEvents already
                    // matches by then, so the same list will not request another rebuild.
                    if (getLayoutParams() != null) {
                        // Example: 3 events with itemHeight 40 and verticalPadding 8 give 3*40+16
                        // = 136, which is then capped at maxHeight. With no events only the 16 of
                        // padding remains.
                        getLayoutParams().height =
                            Math.min(events.size() * itemHeight + verticalPadding * 2, maxHeight);
                        setLayoutParams(getLayoutParams());

                        for (int i = 0; i <= events.size() - 1; i++) {
                            final DiurnalViewEvent diurnalViewEvent = new
                                DiurnalViewEvent(events.get(i), 0f, 1f);
                            final BaseCalendarDiurnalEventView eventView;
                            if (CalendarFlags.isNewStyle()) {
                                eventView = new CalendarDiurnalEventViewV2(getContext(), diurnalViewEvent);
                            } else {
                                eventView = new CalendarDiurnalEventView(getContext(), diurnalViewEvent);
                            }
                            // Each view gets no left padding, 1dp of right padding and the item
                            // height as its show height before it is bound.
                            eventView.setLeftPadding(0);
                            eventView.setRightPadding(ActivityUtils.dipToPx(getContext(), 1.0f));
                            eventView.setDraggingAnchorRadius(
                                ResourceDimens.getDimenPixels(AppResources.Dimens.calendar_all_day_events_view_anchor_radius));
                            eventView.setShowHeight(itemHeight);
                            container.addView(eventView,
                                new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    itemHeight));

                            eventView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    eventView.onClicked();
                                }
                            });
                            // bindData comes last, after all setters and after the view is
                            // attached.
                            eventView.bindData();
                        }
                    }
                }
            });
        }
    }

    public List<ICalendarViewEvent> getEvents() {
        return events;
    }

    public int getAllDayMaxHeight() {
        return maxHeight;
    }

    public int getAllDayItemHeight() {
        return itemHeight;
    }
}
