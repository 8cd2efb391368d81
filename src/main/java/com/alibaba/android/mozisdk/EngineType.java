package com.alibaba.android.mozisdk;

/** The media engine a conference runs on. */
public enum EngineType {
    Mcs, Rtc, XX
}
