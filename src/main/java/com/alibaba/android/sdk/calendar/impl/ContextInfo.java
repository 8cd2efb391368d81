package com.alibaba.android.sdk.calendar.impl;

import android.content.Context;

import unnamed.AppContextHolder3;

/**
 * The application context the calendar SDK's platform side works with.
 */
public final class ContextInfo {

    public static Context getInstance() {
        return AppContextHolder3.getInstance().getContext();
    }
}
