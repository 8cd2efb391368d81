package com.alibaba.android.teleconf.mozi.panel.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.mozisdk.ConfEngine;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.widget.AbstractTeleConfView;

import com.alibaba.android.teleconf.mozi.v3.conf.running.IBackPressConsumer;
import com.alibaba.android.teleconf.mozi.v3.widget.AudioCallBottomControlBar;
import com.alibaba.android.teleconf.mozi.v3.widget.CommonBottomControlBar;

import unnamed.ActivityResultData;
import unnamed.ConfTypeUtils;
import unnamed.ControlBarView;
import unnamed.MemberManageTabView;
import unnamed.R;

/**
 * The bottom control panel of a running meeting, on the engine's current session. A video meeting
 * has the control bar (ControlBarView: microphone, camera, share, members, more), which follows the
 * panel's resume and pause and hears the results of the screens it opens. A call has microphone,
 * hang-up (leave or end) and audio route; a call of several members also has the control bar's
 * member tab (MemberManageTabView, as ControlBarView places it), which opens the member list.
 */
public class MoziVideoConfRunningControlFragment extends Fragment implements IBackPressConsumer {
    private AudioCallBottomControlBar controlBar;
    private ControlBarView videoControlBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IConfSession session = ConfEngine.Companion.getInstance().getCurrentSession();
        if (ConfTypeUtils.isVideoConf(session)) {
            videoControlBar = new ControlBarView();
            videoControlBar.buildLayout(inflater.getContext(), this, getChildFragmentManager(), session);
            return videoControlBar.getRootLayout();
        }
        controlBar = new AudioCallBottomControlBar(inflater.getContext());
        controlBar.bindHost(new CommonBottomControlBar.Host() {
            @Override
            public FragmentManager getFragmentManager() {
                return getChildFragmentManager();
            }

            @Override
            public Activity getActivity() {
                return MoziVideoConfRunningControlFragment.this.getActivity();
            }

            @Override
            public String getSpm() {
                return "a21hs.b61254933";
            }
        });
        if (!ConfTypeUtils.isMultiMemberConf(session)) {
            return controlBar;
        }
        LinearLayout bar = new LinearLayout(inflater.getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.addView(controlBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        MemberManageTabView memberTab = new MemberManageTabView();
        memberTab.init(new AbstractTeleConfView.InitContext(inflater.getContext(), this, bar, getChildFragmentManager(), session));
        View tab = memberTab.getView();
        tab.setId(R.id.v_member_manage_tab);
        bar.addView(tab);
        return bar;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoControlBar != null) {
            videoControlBar.resume(null);
            return;
        }
        controlBar.refresh();
        controlBar.onResume();
    }

    @Override
    public void onPause() {
        if (videoControlBar != null) {
            videoControlBar.pause(null);
            super.onPause();
            return;
        }
        controlBar.onPause();
        super.onPause();
    }

    /** The share tab's screen capture answer (and any other screen the bar's tabs opened). */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (videoControlBar != null) {
            videoControlBar.onActivityResult(new ActivityResultData(requestCode, resultCode, data));
        }
    }

    /** The panel opens nothing of its own that a back press could close. */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
