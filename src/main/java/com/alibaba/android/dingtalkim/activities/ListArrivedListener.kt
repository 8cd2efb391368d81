/*
 * Maps the chat list's scroll events onto loading in ChatMsgActivity. Reaching the top or the
 * preload point pulls older history, reaching the bottom loads newer messages, and user scrolling
 * is passed on. Every load uses the activity's getDelayMillis value.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.android.dingtalkim.imtools.ChatMsgListView
import unnamed.AppLogger

internal class ListArrivedListener(
    private val activity: ChatMsgActivity
) : ChatMsgListView.OnListViewArrivedListener {

    override fun onTopArrived() {
        AppLogger.log("im", null, "onTopArrived, pullHistoryMessage")
        activity.loadPreMessages(activity.getDelayMillis())
    }

    override fun onPreLoad() {
        AppLogger.log("im", null, "onPreLoad, pullHistoryMessage")
        activity.loadHistoryAt(activity.getDelayMillis(), "list_pre_load")
    }

    override fun onBottomArrived() {
        activity.loadNextMessages(activity.getDelayMillis())
    }

    override fun onUserScroll() {
        ChatMsgActivity.onUserScrolled(activity)
    }
}
