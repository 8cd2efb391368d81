/*
 * View contract for showing link-mic members: it receives the client and an orientation flag, gets
 * member list updates, switches between a single main-screen member and a grid, and forwards grid
 * item clicks to a LiveGridAdapter.ItemClickListener.
 */
package com.alibaba.android.dingtalk.live.ui.mcs.linkmic.view;

import com.alibaba.android.dingtalk.live.ui.mcs.linkmic.ILinkMicClientInterface;
import com.alibaba.android.mcslive.LiveMember;

import java.util.List;

public interface ILiveView {

    public void setClient(ILinkMicClientInterface client);

    public void start();

    public void stop();

    public void setIsLandscape(boolean isLandscape);

    /**
     * Receives the full member list each time it changes, not a delta.
     */
    public void onMemberListChange(List<LiveMember> members);

    public void onMainScreen(LiveMember liveMember);

    public void onGrid();

    public void setGridItemClickListener(LiveGridAdapter.ItemClickListener listener);
}
