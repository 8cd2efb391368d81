package com.alibaba.android.dingtalkbase.widgets.views;

/**
 * The panel of common responses (quick answers) to a message of the chat: open or closed, and who is told
 * when that changes.
 */
public class CommonResponsePanelManager {

    /** Told each time the panel opens (true) or closes (false); keeps the last status. */
    public static class PanelStatusCallback {
        public boolean showing;

        public void onCommonResponsePanelStatusChanged(boolean status) {
            showing = status;
        }
    }

    private final PanelStatusCallback callback;

    public CommonResponsePanelManager(PanelStatusCallback callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return callback.showing;
    }
}
