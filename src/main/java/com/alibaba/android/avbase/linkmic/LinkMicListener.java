package com.alibaba.android.avbase.linkmic;

/** A scene view that answers a link-mic request (the viewer asked to join the anchor). */
public interface LinkMicListener {
    void onLinkMicRequested(boolean requested);
}
