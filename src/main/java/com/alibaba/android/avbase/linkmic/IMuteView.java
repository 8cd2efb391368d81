package com.alibaba.android.avbase.linkmic;

/** Shows a viewer that the anchor muted (or unmuted) their link mic. */
public interface IMuteView {
    void showMuteTips(boolean muted);
}
