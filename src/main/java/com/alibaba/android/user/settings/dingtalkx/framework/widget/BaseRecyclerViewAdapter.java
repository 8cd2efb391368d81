package com.alibaba.android.user.settings.dingtalkx.framework.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.user.settings.dingtalkx.framework.plugin.BasePlugin;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseViewHolder;

/**
 * The list of a page built of plug-ins: each plug-in adds its rows (add2Adapter), in the plug-ins'
 * order; a row is drawn from its layout by its holder class and filled by the row itself. A plug-in
 * whose data changed has the rows taken anew (refresh).
 */
public class BaseRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder<?>> {

    /** One row: its layout, the class of its holder (made with the row's view) and how it fills the holder. */
    public interface Item {
        int getLayoutId();

        Class<? extends BaseViewHolder<?>> getViewHolderClazz();

        void onBindViewHolder(BaseViewHolder<?> viewHolder, int position);
    }

    private final List<BasePlugin> plugins = new ArrayList<BasePlugin>();
    private final List<Item> items = new ArrayList<Item>();

    /** The page's plug-ins: those before are detached, these attached, and the rows taken from them. */
    public void setPlugins(List<? extends BasePlugin> newPlugins) {
        for (BasePlugin plugin : plugins) {
            plugin.onDetached();
        }
        plugins.clear();
        plugins.addAll(newPlugins);
        for (BasePlugin plugin : plugins) {
            plugin.onAttached(this);
        }
        refresh();
    }

    /** The rows anew, from what each plug-in adds now. */
    public void refresh() {
        items.clear();
        for (BasePlugin plugin : plugins) {
            plugin.add2Adapter(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Each row is its own kind: its layout and holder class are the row's. */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public BaseViewHolder<?> onCreateViewHolder(ViewGroup parent, int viewType) {
        Item item = items.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutId(), parent, false);
        try {
            return item.getViewHolderClazz().getConstructor(View.class).newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("no holder " + item.getViewHolderClazz().getName() + " for its view", e);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder<?> holder, int position) {
        items.get(position).onBindViewHolder(holder, position);
    }
}
