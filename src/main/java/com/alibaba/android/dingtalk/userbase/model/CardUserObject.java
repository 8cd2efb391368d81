package com.alibaba.android.dingtalk.userbase.model;

/**
 * The person a business card shows: the name on the card and whether the viewer is a friend (1).
 */
public class CardUserObject {
    public String name;
    public int friendStatus;
}
