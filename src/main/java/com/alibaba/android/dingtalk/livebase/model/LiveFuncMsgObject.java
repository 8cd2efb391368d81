package com.alibaba.android.dingtalk.livebase.model;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;

/** A function message of the live account's chat (what the live web pages show). */
public class LiveFuncMsgObject {
    public long msgId;
    public String cid;
    public long senderId;
    public long createdAt;
    public String text;

    /** The message as a function message; null for a message without a chat or without text. */
    public static LiveFuncMsgObject fromMsg(Message message) {
        if (message == null || message.conversation() == null) {
            return null;
        }
        MessageContent content = message.messageContent();
        if (!(content instanceof MessageContent.TextContent)) {
            return null;
        }
        LiveFuncMsgObject object = new LiveFuncMsgObject();
        object.msgId = message.messageId();
        object.cid = message.conversation().conversationId();
        object.senderId = message.senderId();
        object.createdAt = message.createdAt();
        object.text = ((MessageContent.TextContent) content).text();
        return object;
    }
}
