/*
 * Receives the result of fetching the anchor message and drives the jump to it. On success it
 * passes the message to the first registered MessageObserver and warns if the message was
 * recalled. It then asks the message list model to jump to it, using an AnchorDataChangeListener
 * that carries this callback's activity and extras on to the highlight step. If no message came
 * back, it may reload the list, shows a not-found tip and re-enables preloading. Failures show the
 * error and re-enable preloading.
 */
package com.alibaba.android.dingtalkim.activities

import com.alibaba.wukong.Callback
import com.alibaba.wukong.im.Message
import unnamed.ActivityUtils
import unnamed.IntentExtras
import unnamed.Logger
import unnamed.MessageObserver
import unnamed.R
import unnamed.ServiceManager

internal class AnchorMessageCallback(
    val activity: ChatMsgActivity,
    private val index: Int,
    val extras: Map<String, String>?,
    private val flag: Boolean
) : Callback<Any> {

    override fun onProgress(data: Any?, progress: Int) {
        // Empty
    }

    override fun onSuccess(data: Any?) {
        val message = data as Message?

        Logger.info("loadToAnchorImpl getMessage success")

        // If message is found, hand it to the first registered observer
        if (message != null) {
            // Only the first observer in the list is notified; any others get nothing.
            val observers = ServiceManager.getInstance().getServices(MessageObserver::class.java)
            if (!observers.isEmpty()) {
                (observers[0] as MessageObserver).onMessage(message)
            }
        }

        val activity = this.activity
        // Observers are notified before this check, so they receive the message even when the
        // activity is already destroyed.
        if (!activity.isDestroyed && activity.messageListModel != null) {
            if (message != null) {
                // A recalled message is still jumped to. The tip shows unless the intent's
                // show_msg_recall extra is false, and it defaults to true.
                if (message.recallStatus() == 1) {
                    val intent = activity.intent
                    if (IntentExtras.getBoolean(intent, "show_msg_recall", true)) {
                        ChatMsgActivity.showTip(activity, R.string.dt_im_message_recall_tip)
                    }
                }

                // Jump to message logic
                activity.messageListModel!!.jumpToMessage(
                    message,
                    AnchorDataChangeListener(this, message),
                    "jump"
                )

            } else {
                // flag decides whether initLoadMessage(0L, 0L, true) runs before the not-found
                // tip.
                if (flag) {
                    activity.initLoadMessage(0L, 0L, true)
                }

                ChatMsgActivity.showTip(activity, R.string.dt_im_message_not_found_tip)

                val listModel = activity.chatListView
                listModel!!.setPreLoadEnabled(true)
            }
        }
    }

    override fun onException(code: String?, reason: String?) {
        Logger.info("loadToAnchorImpl getMessage failed, code:", code, ", reason:", reason)
        ActivityUtils.showError(code, reason)
        activity.chatListView!!.setPreLoadEnabled(true)
    }
}
