package com.alibaba.android.dingtalkim.chat.toolbar.utils;

/** Tells the toolbar's listeners, on the main thread, the global status just saved. */
public final class SingleChatToolbarHelper$2 implements Runnable {
    final SingleChatToolbarHelper helper;
    final boolean enable;

    public SingleChatToolbarHelper$2(SingleChatToolbarHelper helper, boolean enable) {
        this.helper = helper;
        this.enable = enable;
    }

    @Override
    public void run() {
        helper.notifyStatusUpdate(enable);
    }
}
