package com.alibaba.android.teleconf.moban.interfaces.share;

/** The plug-in a meeting's share panel loads for sharing to DingTalk outside the meeting. */
public interface ILiteShareFunctionPlugin {
}
