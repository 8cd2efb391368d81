package com.alibaba.android.dingtalkim.base.model;

import com.alibaba.wukong.im.Message;

/**
 * A message clicked outside the chat, handed to the chat module with its conversation id.
 */
public class MessageClickObject {
    private Message message;
    private String cid;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
