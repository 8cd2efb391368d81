package com.alibaba.android.mozisdk.mozi.client.subscribe;

/** How the server forwards audio: mixed (MCU), per stream (SFU), or per stream along with video. */
public enum ForwardMode {
    MCU, SFU, SFUWithVideo
}
