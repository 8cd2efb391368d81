/*
 * Runnable that, when run, turns on selection in the manager's message list view.
 */
package com.alibaba.android.dingtalkim.models;

public final class ListSelectableTask implements Runnable {
    final MessagesSelectManager manager;

    public ListSelectableTask(MessagesSelectManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.messageListView.setSelectable(true);
    }
}
