/*
 * Callback interface for receiving an updated list of calendar folders.
 */
package com.alibaba.android.calendar.data.listener;

import java.util.List;

import unnamed.CalendarFolderObject;

/**
 * Folder data changed Listener
 *
 */
public interface OnFolderDataChangeListener {
    /**
     * Gets the whole folder list at once rather than single changes.
     */
    void onDataChanged(List<CalendarFolderObject> folders);
}
