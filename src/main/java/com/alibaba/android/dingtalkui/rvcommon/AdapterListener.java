package com.alibaba.android.dingtalkui.rvcommon;

import unnamed.BaseListAdapter;

/**
 * Hears the clicks and long clicks on the rows of a list adapter, with the row's holder and data.
 */
public interface AdapterListener<T> {
    void onItemClick(BaseListAdapter.BaseViewHolder<?> holder, T data);

    void onItemLongClick(BaseListAdapter.BaseViewHolder<?> holder, T data);
}
