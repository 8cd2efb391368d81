/*
 * Callback contract for handling one pushed link-mic invite event.
 */
package com.alibaba.android.mcslive.push;

import unnamed.LinkMicInviteEvent;

/**
 * 推送消息处理
 */
public interface PushEventHandler {
    void onPushEvent(LinkMicInviteEvent event);
}
