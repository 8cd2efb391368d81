/*
 * Receives per-item events from the chat list's view holders and routes each to the host activity
 * or shared helpers. Binding hides the anchor tip once the anchor message is drawn and feeds the
 * selection manager. Mail cards map a button index to forward, reply or reply-all through
 * MailInterface. Like, comment and quote go through MessageMenus, CommentResponseReplyAction or
 * the chat menu handler. Re-editing a recalled message either relaunches at-selection or refills
 * the input. Item growth can trigger a delayed scroll to the bottom.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils
import android.view.View
import com.alibaba.android.dingtalkbase.models.dos.mail.MailDo
import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder
import com.alibaba.android.dingtalkim.menu.IChatMenu
import com.alibaba.android.dingtalkim.models.InputSwitchManager
import com.alibaba.dingtalk.cmailbase.mail.MailInterface
import com.alibaba.wukong.im.Message
import unnamed.AtSelectionLauncher
import unnamed.ChatMenuHandlerFactory
import unnamed.ChatMenus
import unnamed.CombineMessageUtils
import unnamed.CommentResponseReplyAction
import unnamed.EventTracker
import unnamed.MainHandler6
import unnamed.MessageMenus
import unnamed.MessageUtils
import unnamed.TrackerManager

/**
 * 对话项操作监听
 */
internal class ChatItemListener(private val host: ChatMsgActivity) : AbsChatViewHolder.OnItemListener {

    override fun onGetView(position: Int, message: Message?, view: View?) {
        // 如果是锚点的message，则隐藏tipview
        val anchorMessage = host.anchorMessage
        // The tip hides when the bound message is the anchor itself or belongs to the same
        // combined message, so drawing the anchor dismisses the reminder.
        if (anchorMessage != null && (anchorMessage == message
                || CombineMessageUtils.isSameCombineMessage(message, anchorMessage))
        ) {
            host.hideTipView()
        }
        if (message != null) {
            // Type 700 messages go to handleSpecialMessage by id each time they are bound.
            if (message.messageContent().type() == 700) {
                host.handleSpecialMessage(message.messageId())
            }
        }
        // The selection manager sees every binding, even when the message is null.
        host.messagesSelectManager?.onBindView(position, message, view)
    }

    override fun onMessageChange(message: Message?, commit: Boolean) {
    }

    override fun onPartialItemClick(message: Message, indexedValue: AbsChatViewHolder.IndexedValue?) {
        if (indexedValue != null) {
            // indexedValue.value must be a MailDo; any other type throws ClassCastException here.
            val selectedValue = indexedValue.value as MailDo
            // The message id is written into the mail object, which is then attached to the
            // message before any action runs.
            selectedValue.mailId = message.messageId().toString()
            MessageMenus.attachMailDo(message, selectedValue)
            // Index 2 forwards, 0 replies and 1 replies to all; any other index only attaches the
            // mail.
            if (indexedValue.index == 2) {
                TrackerManager.get().ctrlClicked("mail_chat_transmit_click")
                MailInterface.getInstance().forwardMail(host, selectedValue)
            } else if (indexedValue.index == 0) {
                // Reply passes the conversation only when its type is 1, with mode 1; reply-all
                // passes the conversation with mode 2.
                val isGroup = host.getConversation()?.run { type() == 1 } ?: false
                TrackerManager.get().ctrlClicked("mail_chat_reply_click")
                MailInterface.getInstance().replyMail(host, selectedValue, if (isGroup) host.getConversation() else null, 1)
            } else if (indexedValue.index == 1) {
                TrackerManager.get().ctrlClicked("mail_chat_replyall_click")
                MailInterface.getInstance().replyMail(host, selectedValue, host.getConversation(), 2)
            }
        }
    }

    override fun onResend(message: Message?) {
        if (message?.messageContent() != null) {
            // Resending type 202 or 254 content refreshes the adapter, but only when an app
            // container exists.
            if (message.messageContent().type() == 202 || message.messageContent().type() == 254) {
                if (host.appAddContainer != null) {
                    host.refreshAdapter()
                }
            }
        }

        // Conversations tagged 16 also record a resend click.
        if (message?.conversation()?.tag() == 16L) {
            TrackerManager.get().ctrlClicked("retail_im_msglist_detail_resend")
        }
    }

    override fun onOnlineEdit(message: Message?, result: String?) {
    }

    override fun onGoodLike(message: Message, listener: AbsChatViewHolder.OnProcessingListener?) {
        // The tracking event is recorded before the like request starts.
        MessageMenus.trackAction(message, "chat_file_like_click")

        MessageMenus.likeMessage(host.self, message, listener)
    }

    override fun onGoodLikeCancel(message: Message, listener: AbsChatViewHolder.OnProcessingListener?) {
        MessageMenus.cancelLikeMessage(host.self, message, listener)
    }

    override fun onUnreadMemberClick(message: Message?, isAll: Boolean) {
    }

    override fun onComment(message: Message?) {
        MessageMenus.trackAction(message, "chat_file_comment_click")

        // 评论卡片追踪
        if (message?.privateExtension("dingId") != null) {
            EventTracker.track("ding_card_fast_comment_click")
        } else if (MessageUtils.isCloudReport(message)) {
            EventTracker.track("cloud_report_chat_reply")
        }

        val reply = CommentResponseReplyAction()
        reply.handle(host, host.conversation, message, host.replyContext, null, null)
    }

    override fun onReply(message: Message?) {
        if (message == null) {
            return
        }
        // Quote reuses the chat menu handler for the message's own conversation; if the factory
        // returns no quote handler, nothing happens.
        ChatMenuHandlerFactory.create(host, message.conversation()).getMenuHandler(ChatMenus.MenuItems.quote)?.handle(host, message.conversation(), message, host.replyContext, null, null)
    }

    override fun onReeditRecallMsg(message: Message?) {
        val isReedit = MessageUtils.isReeditRecall(message)
        // Re-edit-type recalls go to the at-selection launcher; other recalls refill the input
        // field.
        if (isReedit) {
            AtSelectionLauncher.launch(host, host.getConversation(), message, true)
        } else {
            host.fillReeditMessage(message)
            val inputSwitchManager: InputSwitchManager? = host.getInputSwitchManager()
            // Input is disabled only when the switch manager is in its default mode; in other
            // modes it is left as is before updateInputState runs.
            if (inputSwitchManager != null && inputSwitchManager.currentMode != null && inputSwitchManager.currentMode == inputSwitchManager.defaultMode) {
                host.getInputSwitchManager().setInputEnabled(false)
            }
            host.updateInputState()
        }
    }

    override fun onGetChatMenu(): IChatMenu? {
        return host.chatMenu
    }

    override fun onHeightChange(v: View?, oldHeight: Int, currentHeight: Int) {
        // Only growth triggers this, and only on the page whose burnChatId matches, with
        // auto-scroll enabled and not stopped.
        if (currentHeight > oldHeight && host.chatListView != null
            && TextUtils.equals(host.burnChatId, "maipage_msg_list")
            && host.autoScrollEnabled
            && !host.autoScrollStopped
        ) {
            // The scroll is posted 100 ms later, after this callback returns, whereas clearInput
            // runs at once.
            MainHandler6.get().postDelayed(object : Runnable {

                override fun run() {
                    host.chatListView.scrollToBottom(false)
                }

            },                               100)
            host.clearInput()
        }
    }
}
