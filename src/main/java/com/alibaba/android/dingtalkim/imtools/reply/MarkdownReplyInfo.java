package com.alibaba.android.dingtalkim.imtools.reply;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

import java.util.Map;

/**
 * What a markdown reply to a message carries: the comment the person wrote, the message replied to with its
 * sender's nick and mentions, the title its quote starts with, the part of its text replied to (if only a part),
 * and the option the markdown message is built with (nothing tells its work).
 */
public class MarkdownReplyInfo {
    public String commentMsg;
    public Message sourceMessage;
    public String senderNick;
    public Map<Long, String> senderAtOpenIds;
    public String quoteTitle;
    public PartialReplyObject partialRefInfo;
    public int buildOption;

    public void setCommentMsg(String commentMsg) {
        this.commentMsg = commentMsg;
    }

    /** A reply can be made of it: it names the message replied to and the title its quote starts with. */
    public boolean isValid() {
        return sourceMessage != null && !TextUtils.isEmpty(quoteTitle);
    }
}
