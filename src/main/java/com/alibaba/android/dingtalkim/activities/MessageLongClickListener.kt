/*
 * Opens the chat message menu on a long press of a message row. The list position is mapped to an
 * adapter index, and system messages and the listening state are filtered out. A ChatMenuParams is
 * then filled with the anchor view and handed to the chat menu, and a drag starts when a drag
 * presenter exists. The return value is the inverse of the pressed view's text selectability, so
 * selectable text keeps its own long-press handling.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

import com.alibaba.android.dingtalkim.imtools.reply.MarkdownReplyUtils
import com.alibaba.wukong.im.Message

import unnamed.AppResources5
import unnamed.ChatMenuParams
import unnamed.CombineMessageUtils
import unnamed.MessageUtils

private class MessageLongClickListener(private val activity: ChatMsgActivity) : AdapterView.OnItemLongClickListener {
    override fun onItemLongClick(parent: AdapterView<*>, view: View, position: Int, id: Long): Boolean {
        if (activity.getConversation() == null || activity.getMessageAdapter() == null) {
            return false
        }

        var selectable = false
        if (view is TextView) {
            selectable = view.isTextSelectable()
        }

        // Header rows shift positions: with 2 headers, position 5 maps to message 3. An index
        // outside the adapter range aborts.
        var i = position - activity.getChatListLayout().getListView()!!.headerViewsCount
        if (i < 0 || i >= activity.getMessageAdapter().count) {
            return !selectable
        }
        val message = activity.getMessageAdapter().getMessage(i)
        if (message == null || message.creatorType() == Message.CreatorType.SYSTEM || activity.isMessageListening()) {
            return !selectable
        }

        // getChildAt takes an index among visible children, so the first visible position is
        // subtracted from the list position.
        val rowView = parent.getChildAt(position - parent.firstVisiblePosition)
        val menuParams = ChatMenuParams()
        menuParams.chatMenu = activity.getChatMenu()
        menuParams.rowView = view
        menuParams.activity = activity
        // The anchor is the row's content stub for stub or rich content, or the combined card for
        // combined messages, falling back to the pressed view.
        if (rowView != null && (MessageUtils.hasContentViewStub(message) || MessageUtils.isRichContentMessage(message))) {
            val contentViewStub = rowView.findViewById<View>(AppResources5.id.chatting_content_view_stub)
            menuParams.targetView = if (contentViewStub != null) contentViewStub else view
        } else if (CombineMessageUtils.isCombinedMessage(message)) {
            val targetView = rowView.findViewById<View>(AppResources5.id.combined_card_view)
            menuParams.targetView = if (targetView != null) targetView else view
        } else {
            menuParams.targetView = view
        }
        menuParams.isTextSelectable = selectable
        menuParams.isLongPress = true

        // For content types 1200 and 1205 with no markdown reply text, the plain markdown text is
        // pulled from the row and cached on the message under NormalMarkdownText.
        if (message.messageContent() != null
            && (message.messageContent().type() == 1200
                    || message.messageContent().type() == 1205)
        ) {
            if (TextUtils.isEmpty(MarkdownReplyUtils.getMarkdownReplyText(message))) {
                menuParams.normalMarkdownText = MessageUtils.extractMarkdownText(rowView)
                message.putMemoryCache("NormalMarkdownText", menuParams.normalMarkdownText)
            }
        }

        activity.getChatMenu().show(activity.getConversation(), message, menuParams)

        if (activity.getDragPresenter() != null) {
            val contentStub = view.findViewById<View>(AppResources5.id.chatting_content_view_stub)
            activity.getDragPresenter().startDrag(if (contentStub != null) contentStub else view, message)
        }

        return !selectable
    }
}
