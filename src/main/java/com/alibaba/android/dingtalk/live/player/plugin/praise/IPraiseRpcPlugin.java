package com.alibaba.android.dingtalk.live.player.plugin.praise;

/** The plug-in through which a full-screen player sends its viewers' praises to the live server. */
public interface IPraiseRpcPlugin {
}
