package com.alibaba.android.mozisdk.conf;

/** Where conference audio is played. */
public enum AudioType {
    None, Speaker, Receiver, WiredHeadset, Bluetooth, A2dp
}
