/*
 * Contract for the full-screen live player view. The scene layer drives it with play data, status
 * and error updates, clarity and share settings, link-mic and projection events, and
 * choppy-playback hints. It can also send the view back to half screen under a given parent.
 */
package com.alibaba.android.dingtalk.live.player;

import android.view.View;
import android.view.ViewParent;

import com.alibaba.android.avbase.scene.ILiveSceneView;
import com.alibaba.android.dingtalk.live.player.plugin.praise.IPraiseRpcPlugin;
import com.alibaba.android.dingtalk.livebase.model.LiveInteractionSettingObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;

import unnamed.BeautyGuider;
import unnamed.MoreMenuInfo;
import unnamed.UrlInfo;

public interface IFullPlayerView extends ILiveSceneView {

    void refreshData(LivePlayObject playObject);

    void onNetworkError();

    void initPlayer();

    void refreshClarityView(UrlInfo urlInfo);

    boolean isShow();

    MoreMenuInfo getMoreMenuPlugin();

    void resetGestureTransform();

    void hideStatus();

    void onScreenOrientationChange();

    boolean isOnResume();

    void initPraiseCount(long praiseCount);

    void refreshStatus();

    /**
     * Takes the status code and an accompanying message, which may be the error text to show.
     */
    void updateStatus(int status, String errorMsg);

    boolean isCloseVisible();

    /**
     * parent is the ViewParent the player returns into, as also exposed by Callback.getParent().
     */
    void toHalfScreen(ViewParent parent, boolean isOnResume2);

    void onLinkMicRequested(boolean isTalking);

    void onScreenFull();

    void updateLiveCfg();

    /**
     * One call sets the share URL together with flags that decide whether share and the replay tab
     * are shown, plus a pv code for tracking.
     */
    void setShareUrl(String shareUrl, boolean isShowShare, boolean isShowReplayTab, String sharePvCode);

    BeautyGuider getBeautyGuider();

    View getFavorFrameView();

    View getFavorCountView();

    void reAddFavorView();

    void updateSettingStatus(LiveInteractionSettingObject settingObject, boolean updateFromAdmin);

    void setPraiseRpcPlugin(IPraiseRpcPlugin praiseRpcPlugin);

    void setStatusVisibility(boolean show);

    /**
     * These overrides restate ILiveSceneView methods so this interface lists the full hint and
     * projection surface in one place.
     */
    @Override
    void showChoppyHint(int networkType);

    @Override
    void dismissChoppyHint();

    void updateProjectionStatus(boolean isProjectionEnabled);

    @Override
    void onProjectionStart();

    @Override
    void onProjectionStop();

    void handleEndLinkMic();
}
