package com.alibaba.android.teleconf.mozi.v3.minimize.floatview.operate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * The control bar of the meeting's float window, for the session it is bound to: shown while the
 * window shows, gone with it.
 */
public class FloatOperateLayout extends FrameLayout {
    private IConfSession session;

    public FloatOperateLayout(Context context) {
        super(context);
    }

    public FloatOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindSession(IConfSession session) {
        this.session = session;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
