package com.alibaba.android.mozisdk.conf;

/** The kind of network this device is in the conference over, as the media server reports it. */
public enum NetworkType {
    Unknown, Any, Wifi, Cellular, VPN
}
