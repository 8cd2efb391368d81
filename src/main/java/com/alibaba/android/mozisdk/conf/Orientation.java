package com.alibaba.android.mozisdk.conf;

/** Whether a stream's frames are wider than high. */
public enum Orientation {
    Unknown, Horizontal, Vertical
}
