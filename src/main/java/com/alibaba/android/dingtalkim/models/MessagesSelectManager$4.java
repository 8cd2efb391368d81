package com.alibaba.android.dingtalkim.models;

/**
 * Runs once the list has gone to the eldest message a link chose: the rows now shown show their choice.
 */
public final class MessagesSelectManager$4 implements Runnable {
    final MessagesSelectManager manager;

    public MessagesSelectManager$4(MessagesSelectManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.chatAdapter.notifyDataSetChanged();
    }
}
