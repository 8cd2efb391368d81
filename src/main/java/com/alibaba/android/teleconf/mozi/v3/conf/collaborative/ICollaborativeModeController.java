package com.alibaba.android.teleconf.mozi.v3.conf.collaborative;

/** The screen that shows the shared document; mode 2 is full screen. */
public interface ICollaborativeModeController {
    void switchCollaborativeModeTo(int mode);
}
