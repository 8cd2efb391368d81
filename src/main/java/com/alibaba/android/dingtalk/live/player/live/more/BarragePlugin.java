package com.alibaba.android.dingtalk.live.player.live.more;

import android.view.View;

/** The player's plug-in that switches the barrage (the comments over the picture) on or off; the "more" panel shows its view. */
public abstract class BarragePlugin {
    public abstract View getView();
}
