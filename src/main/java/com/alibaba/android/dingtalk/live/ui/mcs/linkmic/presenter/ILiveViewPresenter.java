/*
 * Presenter contract for the live view: it is given a link-mic client, is started and stopped, and
 * exposes the current list of live members.
 */
package com.alibaba.android.dingtalk.live.ui.mcs.linkmic.presenter;

import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.mcslive.LiveMember;

import java.util.List;

public interface ILiveViewPresenter {

    public void setClient(ILinkMicClientInterface client);

    public void start();

    public void stop();

    public List<LiveMember> getLiveMembers();
}
