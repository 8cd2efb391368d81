/*
 * Source of a layout type and its items, queried by DisplayLayoutManager when it assembles a
 * layout.
 */
package com.alibaba.android.moziapp.display;

import com.alibaba.android.moziapp.extra.DisplayLayoutManager;

import java.util.List;

import unnamed.LayoutItem;

public interface DisplayLayoutProvider {
    DisplayLayoutManager.Layout getLayout();

    List<LayoutItem> getMembers();
}
