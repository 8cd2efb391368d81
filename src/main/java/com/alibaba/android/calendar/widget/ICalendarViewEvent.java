package com.alibaba.android.calendar.widget;

import android.app.Activity;

import com.alibaba.wukong.Callback;

/**
 * An event as the calendar views draw it: its subject and the span it is shown over.
 */
public interface ICalendarViewEvent {

    String getSubject();

    long getShowStartTimeMillis();

    long getShowEndTimeMillis();

    boolean isAllDay();

    /** Whether the event runs past the end of the day it starts on. */
    boolean isCrossDay();

    /** Whether a drag may move its start and end together. */
    boolean canModifyStartAndEndTimeConcurrently();

    /** The event's keys. */
    String getUniqueId();

    String getEventId();

    /** Whether a drag may move its start or its end alone. */
    default boolean canModifyStartOrEndTimeIndividually() {
        return canModifyStartAndEndTimeConcurrently();
    }

    /** The event's own start, before the part shown. */
    default long getRealStartTimeMillis() {
        return getShowStartTimeMillis();
    }

    /** An invitation or a meeting with others asks before its time is changed. */
    default boolean isCalendar() {
        return false;
    }

    default boolean isMeeting() {
        return false;
    }

    default boolean isSelfToSelf() {
        return true;
    }

    /** The event's own end, past the part shown. */
    default long getRealEndTimeMillis() {
        return getShowEndTimeMillis();
    }

    default String getLocation() {
        return "";
    }

    default String getMeetingRoom() {
        return "";
    }

    /** The shared calendar's folder the event is in; empty for the person's own. */
    default String getFolderName() {
        return "";
    }

    default boolean isShareCalendar() {
        return false;
    }

    default boolean isCanceled() {
        return false;
    }

    default boolean isRejected() {
        return false;
    }

    /** Cancelled and declined events are struck through. */
    default boolean shouldShowStrikeThrough() {
        return isCanceled() || isRejected();
    }

    /** The event's colors: its calendar's theme, the title on it and the text under it. */
    default int getColor() {
        return 0xFF3296FA;
    }

    default int getTitleColor() {
        return 0xFF1F4E8C;
    }

    default int getTitleSelectedColor() {
        return 0xFFFFFFFF;
    }

    default int getIndicatorColor() {
        return getColor();
    }

    default int getDescColor() {
        return 0xFF5F6670;
    }

    default int getCardStyleTitleColor() {
        return getTitleColor();
    }

    default int getCardStyleSelectedTitleColor() {
        return getTitleSelectedColor();
    }

    default int getCardStyleBodyColor() {
        return 0xFFE6F2FF;
    }

    default boolean isShowCardStyleBorder() {
        return false;
    }

    /** The drawable resource patterning the event's body; -1 for none. */
    default int getBodyBgDrawable() {
        return -1;
    }

    /** What opening and changing the event does; null for an event that can't be opened. */
    DayEventDelegate getDayEventDelegate();

    /** Opens and changes an event shown in the calendar views. */
    interface DayEventDelegate {
        void navToDetail(Activity activity);

        void navToEdit(Activity activity);

        /** Moves the event to start and end; with followModify the attendees are told. */
        void onModified(Activity activity, long startMillis, long endMillis, boolean followModify, Callback callback);
    }
}
