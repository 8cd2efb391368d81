package com.alibaba.android.dingtalk.livebase.player;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a video plays in, as the live module hands it to others. */
public abstract class BaseDingTalkVideoView extends FrameLayout {
    public BaseDingTalkVideoView(Context context) {
        super(context);
    }
}
