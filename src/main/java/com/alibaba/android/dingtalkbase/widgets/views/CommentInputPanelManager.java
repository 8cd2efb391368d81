package com.alibaba.android.dingtalkbase.widgets.views;

/**
 * The panel in which a message of the chat is commented on: open or closed, and who is told when that changes.
 */
public class CommentInputPanelManager {

    /** Told each time the panel opens (true) or closes (false); keeps the last status. */
    public static class PanelStatusCallback {
        public boolean showing;

        public void onCommentInputPanelStatusChanged(boolean status) {
            showing = status;
        }
    }

    private final PanelStatusCallback callback;

    public CommentInputPanelManager(PanelStatusCallback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return callback.showing;
    }

    /** Closes the panel; the callback is told when it was open. */
    public void dismiss() {
        if (callback.showing) {
            callback.onCommentInputPanelStatusChanged(false);
        }
    }
}
