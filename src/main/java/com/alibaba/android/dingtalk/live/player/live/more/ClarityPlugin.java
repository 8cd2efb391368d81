package com.alibaba.android.dingtalk.live.player.live.more;

import android.view.View;
import android.view.ViewGroup;

/** The player's plug-in that switches the live's clarity; the "more" panel shows its view (in the parent given, if any). */
public abstract class ClarityPlugin {
    public abstract View getView(ViewGroup parent);
}
