package com.alibaba.android.dingtalk.userbase;

import com.alibaba.wukong.Callback;

/**
 * The person's security settings kept in their cloud settings: the passcode, the screen lock and the
 * hide-boss mode, and whether only the boss's chats are hidden.
 */
public interface PwdManageInterface {
    void getPasscode(Callback<String> callback);

    void setPasscode(String passcode, Callback<Void> callback);

    void getScreenLock(Callback<String> callback);

    void setScreenLock(String screenLock, Callback<Void> callback);

    void getHideBossMode(Callback<String> callback);

    void setHideBossMode(String bossMode, Callback<Void> callback);

    void setJustHideBossChat(boolean justHideBossChat);

    @Deprecated
    boolean getJustHideBossChat();

    /** 1 or 0 as the person set it; -1 while it is not set. */
    int getJustHideBossChatValue();
}
