package com.alibaba.android.dingtalkim.imtools.reply;

/**
 * What a markdown reply to a message carries; here, the comment the person wrote.
 */
public class MarkdownReplyInfo {
    public String commentMsg;

    public void setCommentMsg(String commentMsg) {
        this.commentMsg = commentMsg;
    }
}
