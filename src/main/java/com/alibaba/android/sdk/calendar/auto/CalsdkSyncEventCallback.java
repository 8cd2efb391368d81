package com.alibaba.android.sdk.calendar.auto;

import java.util.ArrayList;

/**
 * Told the calendars the calendar SDK synced from the server.
 */
public interface CalsdkSyncEventCallback {

    void onSync(ArrayList<CalsdkCalendarModel> events);
}
