package com.alibaba.android.dingtalkim.chat.theme.idl.object;

/**
 * A chat theme's colours; 0 is a colour the theme does not set.
 */
public class ChatThemeObject {
    /** The text colour of the chat's system messages (its times and tips). */
    public int systemMsgColor;
    /** The background colour of the chat's system messages. */
    public int systemMsgBackgroundColor;
}
