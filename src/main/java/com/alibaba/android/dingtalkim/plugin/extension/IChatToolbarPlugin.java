package com.alibaba.android.dingtalkim.plugin.extension;

import com.alibaba.wukong.im.Conversation;

/** A biz plug-in that decides alone whether a chat of its biz shows the toolbar. */
public interface IChatToolbarPlugin {

    boolean canShowToolbar(Conversation conversation);
}
