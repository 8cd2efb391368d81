package com.alibaba.wukong.im;

import java.util.Map;

/**
 * What a reply to a message is built of (MessageBuilder.buildReplyMessage): its words and mentions, the message
 * replied to (its id, sender and sender's nick), and, for a markdown reply, its markdown message.
 */
public class MessageResponseParams {
    public String mReplyText;
    public Map<Long, String> mAtOpenIds;
    public Map<Long, String> mAtCustomRoleIds;
    public long mSourceMid;
    public long mSourceSenderId;
    public String mSourceSenderNick;
    public Message mSourceMessage;
    public MessageContent.RobotMarkdownContent mCompatMessageContent;
}
