package com.alibaba.android.track.activity;

/** A screen that tells the page tracker whether to count it. */
public interface ITrackActivity {
    boolean isIgnoreThisPage();

    boolean isSkipPage();
}
