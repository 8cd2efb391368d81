/*
 * Host-side contract that player components call to report URL, link-mic, screen-lock, half-screen
 * and projection events, and to read the URL list, lock state, video kit and parent view.
 */
package com.alibaba.android.dingtalk.live.player;

import android.view.ViewParent;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;

import java.util.ArrayList;

import unnamed.UrlInfo;

public interface Callback {
    void onUrlInfoChanged(UrlInfo urlInfo);

    void onLinkMicRequestIncoming();

    void onScreenLockClick();

    boolean getScreenLocked();

    void onScreenHalf();

    void onFullProjectionClick();

    ArrayList<UrlInfo> getUrlInfos();

    IVideoKit getVideoKit();

    ViewParent getParent();
}
