package com.alibaba.android.teleconf.mozi.fragment;

import android.support.v4.app.FragmentManager;

/** What a member list row needs from the fragment that hosts it: its page spm and its fragment manager. */
public interface IFragmentProxy {
    String getSourcePageSpm();

    FragmentManager getHostFragmentManager();
}
