/*
 * Records a chat_keyboard_show click, tagged oto for single chats and mtm otherwise, then shows
 * the keyboard through ChatMsgActivity.showKeyboard.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import unnamed.TrackerManager
import java.util.HashMap

internal class KeyboardShowClickListener(
    private val activity: ChatMsgActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val params = HashMap<String, String>()

        // With no conversation, the event is still sent, just without a chat_type entry.
        if (activity.conversation != null) {
            if (ConversationUtils.isSingleChat(activity.conversation!!.conversationId())) {
                params["chat_type"] = "oto"
            } else {
                params["chat_type"] = "mtm"
            }
        }

        TrackerManager.getInstance().ctrlClicked("chat_keyboard_show", params)

        ChatMsgActivity.showKeyboard(activity)
    }
}
