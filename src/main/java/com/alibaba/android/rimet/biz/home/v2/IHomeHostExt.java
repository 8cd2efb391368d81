package com.alibaba.android.rimet.biz.home.v2;

import android.content.Intent;

import com.alibaba.android.rimet.biz.home.v2.preload.HomeLayoutPreload;
import com.alibaba.dingtalk.launcherbase.home.IHomeHost;

import unnamed.AppIndicator;

/**
 * The home screen host, with the layouts preloaded for it and the places of its tabs.
 */
public interface IHomeHostExt extends IHomeHost {
    HomeLayoutPreload getLayoutPreload();

    AppIndicator findAppIndicator(String appId);

    /** Opens the tab or page that a home intent asks for ("to_app", "to_page"); true when a tab was opened. */
    boolean handleLaunchIntent(Intent intent);
}
