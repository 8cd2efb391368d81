/*
 * Deferred Runnable that selects the stored message in the manager with its view, which
 * setMessageSelected uses to find and capture the chat item.
 */
package com.alibaba.android.dingtalkim.models;

import android.view.View;

import com.alibaba.wukong.im.Message;

public final class SelectMessageTask implements Runnable {
    final MessagesSelectManager manager;
    final Message      message;
    final View view;

    public SelectMessageTask(MessagesSelectManager manager, Message message, View view) {
        this.manager = manager;
        this.message = message;
        this.view = view;
    }

    @Override
    public final void run() {
        this.manager.setMessageSelected(this.message, true, this.view);
    }
}
