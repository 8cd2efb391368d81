package com.alibaba.android.dingtalk.player;

import android.content.Context;

import com.alibaba.android.dingtalk.livebase.player.BaseDingTalkVideoView;

/** The module's video view: a plain view here, as the video engine is not in the program. */
public class DingTalkVideoView extends BaseDingTalkVideoView {
    public DingTalkVideoView(Context context) {
        super(context);
    }
}
