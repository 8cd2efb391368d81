package com.alibaba.android.dingtalk.live.ui.slide;

import com.alibaba.android.dingtalk.live.player.live.ILiveContainer;
import com.alibaba.android.dingtalk.live.player.live.ISplitContainer;
import com.alibaba.android.dingtalk.live.player.live.container.ICloseListener;

/**
 * 直播容器回调
 */
public interface ILiveContainerCallback extends ILiveContainer, ISplitContainer, ICloseListener {
}
