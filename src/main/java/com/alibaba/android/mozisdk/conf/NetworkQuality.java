package com.alibaba.android.mozisdk.conf;

/** How well a member's network carries the conference. */
public enum NetworkQuality {
    Unknown, Good, Poor
}
