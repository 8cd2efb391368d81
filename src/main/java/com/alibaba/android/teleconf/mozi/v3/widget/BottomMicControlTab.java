/*
 * Makes a mic tab whose icon view is a MicIconFontView. bindSession stores the session in that
 * view and shows the tab as selected while the mic is closed.
 */
package com.alibaba.android.teleconf.mozi.v3.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.mozi.view.MicIconFontView;

import unnamed.R;

/**
 * 麦克风 控制按钮View
 */
public class BottomMicControlTab extends BottomControlTab {

    public MicIconFontView micIconView;

    public BottomMicControlTab(Context context) {
        this(context, null);
    }

    public BottomMicControlTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the same control_icon view that the superclass stored as iconView, here cast to
        // MicIconFontView.
        micIconView = (MicIconFontView) findViewById(R.id.control_icon);
        micIconView.setShowSlashSelected(true);
    }

    /**
     * 绑定会话，自动更新控件态
     *
     * @param conf IConfSession
     */
    public final void bindSession(IConfSession conf) {
        // The session is dereferenced without a check, so callers must pass a non-null session.
        this.micIconView.session = conf;
        setSelected(!conf.isMicOpen());
        refreshState();
    }

    @Override
    public int getLayoutId() {
        if(useV2Layout.getValue()) {
            return R.layout.layout_bottom_mic_control_tab_v2;
        }
        return R.layout.layout_bottom_mic_control_tab;
    }
}
