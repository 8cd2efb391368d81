package com.alibaba.android.avbase.linkmic;

/** A scene view that answers a link-mic request (the anchor invited the viewer), with the front camera or the back one. */
public interface LinkMicListener {
    void onLinkMicRequested(boolean frontCamera);
}
