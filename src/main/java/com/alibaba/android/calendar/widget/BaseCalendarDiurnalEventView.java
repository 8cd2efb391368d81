/*
 * Declares what a view drawing one calendar event block must support. That covers padding, drag
 * anchors and display height, plus click handling, data binding, state clearing and access to the
 * bound events. CalendarAllDayView calls the setters, attaches the view, and then calls bindData.
 */
package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.DiurnalViewEvent;
import unnamed.NativeCalendarEvent;

/**
 * setShowHeight takes an unscaled height while getShowHeight returns the scaled one, so the two
 * values need not match. setTextTopMargin is optional and does nothing unless overridden.
 */
public abstract class BaseCalendarDiurnalEventView extends FrameLayout {

    public BaseCalendarDiurnalEventView(Context context) {
        super(context);
    }

    /**
     * 设置左侧padding
     */
    public abstract void setLeftPadding(int padding);

    /**
     * 设置右侧padding
     */
    public abstract void setRightPadding(int padding);

    /**
     * 设置上侧padding
     */
    public abstract void setTopPadding(int padding);

    /**
     * 设置文字上边距
     */
    public void setTextTopMargin(int padding) {

    }

    /**
     * 是否显示两侧的拖动锚
     */
    public abstract void setShowDraggingAnchors(boolean show);

    /**
     * 两侧拖动锚的半径
     */
    public abstract void setDraggingAnchorRadius(int radius);

    /**
     * 设置需要显示的高度(未缩放的值)
     *
     * @param height 未缩放前的值
     */
    public abstract void setShowHeight(int height);

    /**
     * 展示的高度(缩放后的值)
     */
    public abstract int getShowHeight();

    /**
     * 显示的两边锚点的半径
     */
    public abstract int getDraggingAnchorRadius();

    /**
     * 单击触发的动作
     */
    public abstract void onClicked();

    /**
     * 数据绑定完毕
     */
    public abstract void bindData();

    /**
     * 切换日期等行为需要执行，清除一些状态
     */
    public abstract void clearState();

    /**
     * @return 绑定的viewEvent
     */
    public abstract DiurnalViewEvent getViewEvent();

    /**
     * @return 绑定的calendarEvent
     */
    public abstract ICalendarViewEvent getEvent();

    /**
     * @return 合并事件
     */
    public abstract NativeCalendarEvent getMergeEvent();
}
