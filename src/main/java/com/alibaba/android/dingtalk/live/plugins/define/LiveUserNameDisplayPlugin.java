package com.alibaba.android.dingtalk.live.plugins.define;

import com.alibaba.wukong.Callback;

import unnamed.UserNameInfo;

/**
 * The name a live's lists show for a person (the member, online and link-mic lists).
 */
public interface LiveUserNameDisplayPlugin {
    /** The person's name to show; the callback may be told on any thread. */
    void getUserName(long uid, Callback<UserNameInfo> callback);
}
