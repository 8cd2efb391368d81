package com.alibaba.android.dingtalk.live.player.live.more;

import android.view.View;

/** The player's plug-in that switches the camera off or on; the "more" panel shows its action view. */
public abstract class CloseCameraPlugin {
    /** The view of its action; null until the plug-in makes it. */
    public View actionView;
}
