package com.alibaba.android.dingtalk.live.player.live.more;

/** A function of the playing live's "more" panel (a plug-in that shows its icon and name there). */
public interface IFunctionPlugin {
}
