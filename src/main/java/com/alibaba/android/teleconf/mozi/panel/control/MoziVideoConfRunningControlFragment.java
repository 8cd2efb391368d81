package com.alibaba.android.teleconf.mozi.panel.control;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.teleconf.mozi.v3.conf.running.IBackPressConsumer;
import com.alibaba.android.teleconf.mozi.v3.widget.AudioCallBottomControlBar;
import com.alibaba.android.teleconf.mozi.v3.widget.CommonBottomControlBar;

/**
 * The bottom control panel of a running meeting: microphone, hang-up (leave or end) and audio route,
 * on the engine's current session.
 */
public class MoziVideoConfRunningControlFragment extends Fragment implements IBackPressConsumer {
    private AudioCallBottomControlBar controlBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
        return controlBar;
    }

    @Override
    public void onResume() {
        super.onResume();
        controlBar.refresh();
        controlBar.onResume();
    }

    @Override
    public void onPause() {
        controlBar.onPause();
        super.onPause();
    }

    /** The panel opens nothing of its own that a back press could close. */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
