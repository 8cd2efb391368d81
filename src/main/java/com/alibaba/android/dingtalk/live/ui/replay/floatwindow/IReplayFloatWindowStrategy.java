package com.alibaba.android.dingtalk.live.ui.replay.floatwindow;

/** How the replay goes on in a small window once its screen leaves. */
public interface IReplayFloatWindowStrategy {

    /** Whether the small window may show now. */
    boolean needShowSmallView();

    boolean isInSmall();

    void showSmallView();

    void destroyFloatingWindow();

    void showComplete();
}
