package com.alibaba.android.teleconf.mozi.object;

/** The profile of a person in a call: who they are and how they are shown. */
public class McsUserInfo {
    private long uid;
    private String nick;
    private String avatar;

    public McsUserInfo(long uid, String nick, String avatar) {
        this.uid = uid;
        this.nick = nick;
        this.avatar = avatar;
    }

    public long getUid() {
        return uid;
    }

    public String getNick() {
        return nick;
    }

    public String getAvatar() {
        return avatar;
    }
}
