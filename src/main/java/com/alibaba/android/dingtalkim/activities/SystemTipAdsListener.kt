/*
 * Turns a TipsInfo delivered through the ads channel into a system message for the open
 * conversation. Plain tips become system text messages. Tips that carry both action text and a URL
 * append the action text and attach a SystemLinkDo covering only that suffix. Persistent tips are
 * stored with sendToLocal. Transient tips keep the link and the System display type in message
 * extras and are pushed straight to the host's message listener as a new addition.
 */
package com.alibaba.android.dingtalkim.activities

import android.text.TextUtils
import com.alibaba.android.dingtalk.ads.base.AdsListener
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType
import com.alibaba.android.dingtalkim.base.model.SystemLinkDo
import com.alibaba.android.dingtalkim.base.model.SystemLinkElementDo
import com.alibaba.wukong.im.IMEngine
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageBuilder
import com.alibaba.wukong.im.MessageListener
import unnamed.MessageExtras
import unnamed.MessageJsonUtils
import unnamed.TipsInfo

/**
 * 系统提示
 */
internal class SystemTipAdsListener(private val host: ChatMsgActivity) : AdsListener {


    override fun update(data: Any?) {
        val info = data as TipsInfo?
        val currentConversation = host.conversation
        // The tip is ignored unless the screen is alive, has a conversation and an ads view, and
        // the tip's conversation id matches the current one.
        if (!host.isDestroyed && currentConversation != null && info != null && info.cid != null && host.getAdsView() != null) {
            if (info.cid == currentConversation.conversationId()) {
                // A null text becomes empty, and the tip is then dropped.
                val tipText = info.text.orEmpty()
                //如果提示为空，则不显示
                if (TextUtils.isEmpty(tipText)) {
                    return
                }
                val systemTips: Message

                //提示文字含超级链接
                if (!TextUtils.isEmpty(info.actText) && !TextUtils.isEmpty(info.actUrl)) {
                    systemTips = IMEngine.getIMService(MessageBuilder::class.java).buildTextMessage(tipText + info.actText)
                    IMEngine.getIMService(MessageBuilder::class.java).appendAttributes(systemTips, Message.CreatorType.SYSTEM)

                    //设置对超级链接的处理
                    val link = SystemLinkDo()
                    link.links = arrayOf(SystemLinkElementDo())
                    // The link range starts right after the tip text; for example, a tip "Join" (4
                    // chars) plus action "now" (3 chars) gives loc 4 and len 3.
                    link.links[0].loc = tipText.length
                    link.links[0].len = info.actText.length
                    // URLs with the group-invite page prefix get action 10004; all others get 1.
                    if (info.actUrl.startsWith("dingtalk://dingtalkclient/page/group_invite")) {
                        link.links[0].action = 10004
                    } else {
                        link.links[0].action = 1
                    }
                    link.links[0].url = info.actUrl
                    link.links[0].color = "#1fa3ff"

                    // Persistent tips store the link as JSON in the message attributes; transient
                    // ones keep it in extras through MessageExtras.
                    if (info.isPersistent) {
                        IMEngine.getIMService(MessageBuilder::class.java).appendAttributes(systemTips, 0L, MessageJsonUtils.toJson(link))
                    } else {
                        MessageExtras.setSystemLink(systemTips, link)
                    }
                } else {
                    systemTips = IMEngine.getIMService(MessageBuilder::class.java).buildTextMessage(tipText)
                    IMEngine.getIMService(MessageBuilder::class.java).appendAttributes(systemTips, Message.CreatorType.SYSTEM)
                }

                if (info.isPersistent) {
                    // Persistent tips are written through sendToLocal to the host's conversation.
                    systemTips.sendToLocal(host.getConversation(), null)
                } else {
                    // Transient tips are not sent anywhere; they get the conversation and the
                    // System display type here and are handed to the host's listener as a one-item
                    // NORMAL addition.
                    systemTips.setConversation(currentConversation)
                    MessageExtras.setDisplayType(systemTips, MsgDisplayType.System)

                    val messageList = ArrayList<Message>()
                    messageList.add(systemTips)
                    host.messageListener.onAdded(messageList, MessageListener.DataType.NORMAL)
                }
            }
        }
    }
}
