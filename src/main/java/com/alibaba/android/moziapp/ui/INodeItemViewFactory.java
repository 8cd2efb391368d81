package com.alibaba.android.moziapp.ui;

import unnamed.MemberNode;

/** Makes the view a grid shows for a member node; null lets the grid make its own. */
public interface INodeItemViewFactory {
    INodeItemView createNodeItemView(MoziRegionLayout parent, MemberNode node);
}
