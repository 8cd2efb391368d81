/*
 * Contract for a floating menu controller: setup, visibility, a listener, the today state for a
 * time value, and the menu's on-screen Y position.
 */
package com.alibaba.android.calendar.menu;

public interface IFloatingMenuManager {
    int getLocationOnScreenY();

    void init();

    void refreshTodayMenuState(long j);

    void setMenuListener(FloatingMenuListener floatingMenuListener);

    void setVisible(boolean z);
}
