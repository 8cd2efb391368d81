package com.alibaba.android.moziapp.ui;

import android.content.Context;
import android.widget.FrameLayout;

/** What a member's tile shows over the video (name, mic, state); the app supplies the view. */
public abstract class BaseMemberDecorView extends FrameLayout {
    public interface ViewFactory {
        BaseMemberDecorView create(Context context);
    }

    public BaseMemberDecorView(Context context) {
        super(context);
    }
}
