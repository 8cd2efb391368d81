package com.alibaba.android.sdk.calendar.impl;

import java.io.File;

/**
 * The calendar SDK's place on the device.
 */
public final class CalendarSDKManager {
    private static final CalendarSDKManager INSTANCE = new CalendarSDKManager();

    public static CalendarSDKManager getInstance() {
        return INSTANCE;
    }

    /** The folder the SDK keeps its data in, made when missing. */
    public File getCalendarFolder() {
        File folder = new File(ContextInfo.getInstance().getFilesDir(), "calendar_sdk");
        folder.mkdirs();
        return folder;
    }
}
