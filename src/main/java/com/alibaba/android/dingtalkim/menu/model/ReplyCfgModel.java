package com.alibaba.android.dingtalkim.menu.model;

import java.util.List;

/** The reply config of the chat's menus: the message content types (as decimal strings) a reply may quote beyond the built-in ones. */
public class ReplyCfgModel {
    public List<String> whiteList;

    /** The content types (as decimal strings) whose topic opens no page of its own. */
    public List<String> blackList;
}
