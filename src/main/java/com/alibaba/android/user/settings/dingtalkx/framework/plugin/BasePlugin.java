package com.alibaba.android.user.settings.dingtalkx.framework.plugin;

import com.alibaba.android.user.settings.dingtalkx.framework.widget.BaseRecyclerViewAdapter;

import java.util.List;

import unnamed.BaseViewHolder;

/**
 * A part of a page built of plug-ins: it adds its rows to the page's list while attached to it and
 * fills the holders of its rows (after each holder's own bind).
 */
public abstract class BasePlugin implements BaseRecyclerViewAdapter.Item {
    protected BaseRecyclerViewAdapter adapter;

    public void onAttached(BaseRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    public void onDetached() {
        adapter = null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<?> viewHolder, int position) {
        viewHolder.onBind();
    }

    /** Adds the plug-in's rows to the page's list. */
    public abstract void add2Adapter(List<BaseRecyclerViewAdapter.Item> adapterList);

    /** The plug-in's data changed: the page's list takes its rows anew (nothing while detached). */
    public void notifyDataSetChange() {
        if (adapter != null) {
            adapter.refresh();
        }
    }
}
