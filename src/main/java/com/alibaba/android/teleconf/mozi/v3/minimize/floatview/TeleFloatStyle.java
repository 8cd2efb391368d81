package com.alibaba.android.teleconf.mozi.v3.minimize.floatview;

/** How the meeting's float window is shown: the call's window, or the flash meeting's. */
public enum TeleFloatStyle {
    FloatWindow,
    FloatFlashConf
}
