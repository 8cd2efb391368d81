package com.alibaba.android.dingtalkim.activities;

import com.alibaba.android.dingtalkim.IMBaseActivity;

/**
 * The base of the chat screens: the seed that ties the menus and pickers they open to the chat.
 */
public abstract class ChatMsgBaseActivity extends IMBaseActivity {
    public abstract long getMenuSeed();
}
