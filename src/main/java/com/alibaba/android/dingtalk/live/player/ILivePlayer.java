/*
 * Contract for a live player instance. It creates its view for an activity, is refreshed from
 * detail or play objects and settings, reacts to link-mic, mute, end-of-live and network events,
 * and is destroyed when done.
 */
package com.alibaba.android.dingtalk.live.player;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.alibaba.android.avbase.data.LiveDetailObject;
import com.alibaba.android.dingtalk.livebase.LiveStatusListener;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;

import unnamed.LiveEntryParams;

public interface ILivePlayer {

    void refreshLiveDetail(LiveDetailObject playDetailResp);

    boolean useRts();

    ViewParent getParent();

    boolean isLiveEnded();

    /**
     * Pairs with unregisterLiveStatusListener, which takes no argument.
     */
    void registerLiveStatusListener(LiveStatusListener liveStatusListener);

    void updateSettingStatus(LiveInteractionSettingObject settingObj);

    void unregisterLiveStatusListener();

    void refreshViewForce();

    void refreshProjectionState(boolean isProjectionEnabled);

    void refreshView(LivePlayObject livePlayObject, String userId);

    Activity getActivity();

    void onIpv6Downgrade();

    void toggleWindowSecurity(boolean isProjectionEnabled);

    void onLinkMicInvite();

    void handleEndLinkMic();

    void onLinkMicRequested();

    void handleUserMute();

    void onLiveEnd();

    /**
     * persistentView and the entry params are supplied by the caller; the returned View is what
     * the caller places on screen.
     */
    View createView(Activity activity, ViewGroup persistentView, LiveEntryParams livePageParams);

    void resetStatusView();

    IBridge getBridge();

    void onUpdateCdnIp(String cdnIp);

    boolean isOnFullScreenPlayer();

    void destroy();

    void handlePlay();
}
