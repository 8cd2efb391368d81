package com.alibaba.android.mozisdk.conf;

/** The kind of a conference. */
public enum ConfType {
    VideoConf, AudioConf
}
