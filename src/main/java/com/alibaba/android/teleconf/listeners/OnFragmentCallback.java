package com.alibaba.android.teleconf.listeners;

/** The conference page, as its pages ask it to move on to the running page. */
public interface OnFragmentCallback {
    void showRunningFragment(String from);
}
