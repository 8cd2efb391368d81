/*
 * Callbacks for each action of the calendar's floating menu: back to today, create, flash meeting,
 * and opening or closing the option menu.
 */
package com.alibaba.android.calendar.menu;

public interface FloatingMenuListener {
    void onBackToday();

    void onCloseMenuOptionMenu();

    void onCreateCalendar();

    void onCreateFlashMeeting();

    void onShowMenuOptionMenu();
}
