package com.alibaba.android.mozisdk.conf;

/** State of a stream's renderer. */
public enum RenderState {
    Idle, Prepared, Rendering, Released
}
