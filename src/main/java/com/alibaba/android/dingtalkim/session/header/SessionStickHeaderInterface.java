package com.alibaba.android.dingtalkim.session.header;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkim.chat.preload.SessionLayoutPreloadManager;

/**
 * The header that sticks above the session list while it scrolls.
 */
public interface SessionStickHeaderInterface {
    void init(Activity activity, ViewGroup parent, SessionLayoutPreloadManager preloadManager);

    /** The header's view; null when it shows none. */
    View getView();

    void refreshView();

    void onConfigurationChanged(Configuration newConfig);

    void onDestroy();
}
