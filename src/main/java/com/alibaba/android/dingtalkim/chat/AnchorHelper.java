package com.alibaba.android.dingtalkim.chat;

/**
 * Whether the chat has an anchor (a message it offers to go to), telling its listener when that changes.
 */
public class AnchorHelper {

    public interface AnchorListener {
        void onAnchor(boolean isAnchor);
    }

    private final AnchorListener listener;
    private boolean anchor;

    public AnchorHelper(AnchorListener listener) {
        this.listener = listener;
    }

    public boolean isAnchor() {
        return anchor;
    }

    public void setAnchor(boolean anchor) {
        if (this.anchor == anchor) {
            return;
        }
        this.anchor = anchor;
        listener.onAnchor(anchor);
    }
}
