package com.alibaba.android.dingtalkim.menu.model;

import java.util.List;

/** The reply config of the chat's menus: the message content types (as decimal strings) a reply may quote beyond the built-in ones. */
public class ReplyCfgModel {
    public List<String> whiteList;
}
