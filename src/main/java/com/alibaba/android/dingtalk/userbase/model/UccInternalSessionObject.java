package com.alibaba.android.dingtalk.userbase.model;

/**
 * The session of the person's shop member account that the member sign-in hands out: its session id,
 * the auth code for the open platform, the member's id, nick and avatar.
 */
public class UccInternalSessionObject {
    public String sid;
    public String topAuthCode;
    public String userId;
    public String nick;
    public String avatarUrl;
}
