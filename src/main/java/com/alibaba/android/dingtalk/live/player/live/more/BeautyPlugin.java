package com.alibaba.android.dingtalk.live.player.live.more;

import android.view.View;

/** The player's plug-in that switches the camera's beauty filter on or off; the "more" panel shows its view. */
public abstract class BeautyPlugin {
    public abstract View getView();
}
