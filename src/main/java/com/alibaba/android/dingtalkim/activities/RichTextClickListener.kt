/*
 * Records a rich_text_tap_editor click with chat_type oto or mtm, then opens the rich text editor.
 */
package com.alibaba.android.dingtalkim.activities

import android.view.View
import com.alibaba.android.dingtalkim.imtools.ConversationUtils
import unnamed.TrackerManager
import java.util.HashMap

internal class RichTextClickListener(
    private val activity: ChatMsgActivity
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Build analytics map
        val params = HashMap<String, String>()
        val conv = activity.conversation

        // With no conversation, the event is sent with an empty map.
        if (conv != null) {
            val type = if (ConversationUtils.isSingleChat(conv.conversationId()))
                "oto" else "mtm"
            params["chat_type"] = type
        }

        // Track click
        TrackerManager.getInstance().ctrlClicked("rich_text_tap_editor", params)

        // Open editor
        ChatMsgActivity.openRichTextEditor(activity)
    }
}
