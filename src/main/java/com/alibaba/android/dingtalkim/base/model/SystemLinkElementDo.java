package com.alibaba.android.dingtalkim.base.model;

/**
 * One link in the text of a chat's system message: where it starts (loc) and how many characters it spans (len),
 * what a tap does (action) with its url, and the colour it is drawn in.
 */
public class SystemLinkElementDo {
    public int loc;
    public int len;
    public int action;
    public String url;
    public String color;
}
