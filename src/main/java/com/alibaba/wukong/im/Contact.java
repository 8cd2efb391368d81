package com.alibaba.wukong.im;

/**
 * A person to add to a conversation: their open id and name.
 */
public class Contact implements User {
    private final long openId;
    private final String nick;

    public Contact(long openId, String nick) {
        this.openId = openId;
        this.nick = nick;
    }

    @Override
    public long openId() {
        return openId;
    }

    public String nick() {
        return nick;
    }
}
