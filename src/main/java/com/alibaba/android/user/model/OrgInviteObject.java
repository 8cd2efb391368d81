package com.alibaba.android.user.model;

/** An org's invitation: whether it is on, its link and the words shared with it. */
public class OrgInviteObject {
    public boolean toggle;
    public String url;
    public String title;
    public String msg;
    public String notice;
}
