package com.alibaba.android.dingtalk.videokit.base;

import android.view.ViewGroup;

import com.alibaba.android.dingtalk.videokit.base.listener.IFloatWindowEventListener;

/** A float window that plays a video kit over other screens. */
public interface IFloatWindowController {

    /** A plain window, or one with play controls. */
    enum FloatWindowType {
        TYPE_SIMPLE, TYPE_PLAY_CONTROL
    }

    void setVideoKit(IVideoKit videoKit);

    void setEventListener(IFloatWindowEventListener listener);

    void setWindowSize(int width, int height);

    ViewGroup getContentView();

    void show();

    void release();

    boolean isShowing();

    void setRoundCornerRadius(float radius);
}
