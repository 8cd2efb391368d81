package com.alibaba.android.rimet.tab.widgetv2.tabview;

import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.views.drag.DtViewGroupDragHelper;
import com.alibaba.android.rimet.biz.home.v2.preload.HomeLayoutPreload;
import com.alibaba.android.rimet.tab.widgetv2.HomeAppContainerView;
import com.alibaba.android.rimet.tab.widgetv2.OnTabAppClickListener;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import java.util.List;

import unnamed.AppIndicator;
import unnamed.HomeTabHolder;

/**
 * The tab bar of the home screen (with its more drawer): shows the tab apps and reports clicks.
 */
public interface IHomeAppTab {
    void init(Context context, HomeAppContainerView rootView, HomeLayoutPreload layoutPreload);

    void refresh(HomeTabHolder tabState, List<IHomeTabApp> apps);

    View getView();

    int getDefaultHeightInPx();

    String getFirstTabSeatAppId();

    void selectApp(String appId, boolean performClick);

    AppIndicator findAppIndicator(String appId);

    void setOnAppClickListener(OnTabAppClickListener clickListener);

    DtViewGroupDragHelper.OnCaptureListener getDragListener();

    boolean isOpen();

    boolean onBackPressed();

    void show();

    void hide();

    void setEnable(boolean enable);

    void onDestroy();
}
