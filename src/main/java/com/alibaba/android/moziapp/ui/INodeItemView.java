package com.alibaba.android.moziapp.ui;

import com.alibaba.android.mozisdk.conf.IConfRender;

import unnamed.MemberNode;

/** A view that shows one member node of a meeting. */
public interface INodeItemView {
    MemberNode getNode();

    IConfRender getRender();
}
