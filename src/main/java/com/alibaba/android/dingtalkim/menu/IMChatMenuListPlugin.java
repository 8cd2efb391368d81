package com.alibaba.android.dingtalkim.menu;

import java.util.List;

/**
 * The list of a chat's message menu plug-ins (unnamed.ChatMenuPlugin2 and its kinds), as the config of
 * the chat's kind names them; the empty form answers isEmpty.
 */
public interface IMChatMenuListPlugin {
    List getChatMenuPluginList();

    boolean isEmpty();
}
