package com.alibaba.android.dingtalkim.chatlistdetail.viewmodel;

import com.alibaba.wukong.im.Message;

/**
 * One row of a chat's message search detail: the message found, who sent it, its title and text,
 * and the keyword it was found by (highlighted where the row shows text).
 */
public class ChatDetailModel {
    public long msgId;
    public long senderId;
    /** The sender's name, the row's title. */
    public String senderName;
    /** The message's title (a link's, a file's name, a card's); a text row falls back to it. */
    public String title;
    /** The message's text. */
    public String content;
    /** The words searched for; null or empty for none. */
    public String keyword;
    public long createdAt;
    public Message message;
}
