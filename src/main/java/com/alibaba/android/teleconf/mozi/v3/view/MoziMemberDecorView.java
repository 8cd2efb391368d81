package com.alibaba.android.teleconf.mozi.v3.view;

import android.content.Context;

import com.alibaba.android.moziapp.ui.BaseMemberDecorView;

/** The meeting screen's decoration of a member's tile. */
public class MoziMemberDecorView extends BaseMemberDecorView {
    /** Whether the tile it decorates shows in the meeting's float window. */
    private boolean floating;

    public MoziMemberDecorView(Context context) {
        super(context);
    }

    public void setFloating(boolean floating) {
        this.floating = floating;
    }
}
