package com.alibaba.android.teleconf.mozi.v3.view;

import android.content.Context;

import com.alibaba.android.moziapp.ui.BaseMemberDecorView;

/** The meeting screen's decoration of a member's tile. */
public class MoziMemberDecorView extends BaseMemberDecorView {
    public MoziMemberDecorView(Context context) {
        super(context);
    }
}
