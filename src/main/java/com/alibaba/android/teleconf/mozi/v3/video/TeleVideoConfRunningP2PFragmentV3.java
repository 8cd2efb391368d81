package com.alibaba.android.teleconf.mozi.v3.video;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.VideoConfP2PModeFragment;

/**
 * The running page of a one-to-one video meeting: hosts the one-to-one panel (the peer large, self
 * in the small window) for the fragment's lifetime.
 */
public class TeleVideoConfRunningP2PFragmentV3 extends Fragment {
    private VideoConfP2PModeFragment p2pMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        p2pMode = new VideoConfP2PModeFragment();
        p2pMode.attach(getActivity());
        p2pMode.start();
        return p2pMode.container;
    }

    @Override
    public void onResume() {
        super.onResume();
        p2pMode.resume();
    }

    @Override
    public void onPause() {
        p2pMode.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        p2pMode.stop();
        super.onDestroyView();
    }
}
