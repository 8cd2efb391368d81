package com.alibaba.android.dingtalk.live.player.live.more;

import android.view.View;

/** The player's plug-in that closes the live page; the "more" panel shows its view. */
public abstract class ClosePlugin {
    public abstract View getView();
}
