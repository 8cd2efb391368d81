package com.alibaba.android.dingtalk.circle.profession.create;

import android.support.v7.widget.RecyclerView;

/** An adapter whose items can be dragged, moved, swiped away and selected. */
public interface ItemTouchHelperAdapter {
    boolean isCanDrag(RecyclerView.ViewHolder viewHolder);

    void onItemMove(RecyclerView.ViewHolder from, RecyclerView.ViewHolder to);

    void onItemDelete(RecyclerView.ViewHolder viewHolder);

    void onItemSelect(RecyclerView.ViewHolder viewHolder);

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
