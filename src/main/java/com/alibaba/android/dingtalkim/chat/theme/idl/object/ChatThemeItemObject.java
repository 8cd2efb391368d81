package com.alibaba.android.dingtalkim.chat.theme.idl.object;

/**
 * A theme a chat may wear: its look, where it has one.
 */
public class ChatThemeItemObject {
    public ChatThemeObject chatTheme;
}
