package com.alibaba.android.teleconf.moban.interfaces;

import android.content.res.Configuration;

/**
 * Hears the screen turn or change size.
 */
public interface OnConfigurationChangedListener {
    void onConfigurationChanged(Configuration newConfig);
}
