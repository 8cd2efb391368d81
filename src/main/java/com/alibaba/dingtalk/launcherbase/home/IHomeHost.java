package com.alibaba.dingtalk.launcherbase.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The home screen as its tab apps and parts see it.
 */
public interface IHomeHost {
    Activity getActivity();

    boolean isActivityRebuild();

    boolean isAppFirstInstalled();

    boolean isForeground();

    boolean isFromLaunch();

    String getDefaultOpenAppId();

    String getCurrentAppId();

    IHomeTabApp getTabAppById(String appId);

    void switchToApp(String appId);

    boolean switchToApp(String appId, Intent intent);

    void refreshTabApp(boolean isSelect, String label);

    void notifyCurrentOrgChanged();

    void addBizViewToRoot(View view, ViewGroup.LayoutParams params);

    void setStatusBarVisibility(boolean visible);

    int getImmersiveStatusBarPlaceholderId();

    int getImmersiveStatusBarPlaceholderColor();
}
