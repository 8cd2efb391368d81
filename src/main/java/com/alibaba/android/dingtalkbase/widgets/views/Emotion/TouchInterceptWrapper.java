package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.view.MotionEvent;

/** Takes an emotion list's touches first while it needs them (a skin popup that is showing). */
public interface TouchInterceptWrapper {
    boolean isNeedIntercept();

    boolean onTouchEvent(MotionEvent event);
}
