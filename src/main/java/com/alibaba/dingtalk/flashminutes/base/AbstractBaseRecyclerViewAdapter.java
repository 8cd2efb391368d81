/*
 * Generic RecyclerView adapter base that keeps its own list of items and routes row clicks to one
 * listener. Holders come from onCreateItemViewHolder, and onBindViewHolder casts each holder to
 * ItemViewHolder before bindItem stores that row's item on it. Each ItemViewHolder tags its row
 * view with itself and registers the adapter as the row's click listener, so onClick can read the
 * holder back from the clicked view's tag.
 */
package com.alibaba.dingtalk.flashminutes.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AbstractBaseRecyclerViewAdapter<T> extends RecyclerView.Adapter implements View.OnClickListener {

    protected List<T> items;
    protected Context context;

    protected OnItemClickListener onItemClickListener;
    public onMoreMenuClickListener onMoreMenuClickListener;

    public AbstractBaseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public AbstractBaseRecyclerViewAdapter() {

    }

    /**
     * Copies the entries into the adapter's own list instead of keeping the caller's reference, so
     * later changes to data do not show up here; a null argument just empties the list. The method
     * does not call notifyDataSetChanged.
     */
    public final void setItems(List<T> data) {
        if (null != items) {
            items.clear();
        } else {
            items = new ArrayList<>();
        }
        if (null != data) {
            items.addAll(data);
        }
    }

    public final void setOnItemClickListener(OnItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

    public final void setOnMoreMenuClickListener(onMoreMenuClickListener onMoreMenuClickListener) {
        this.onMoreMenuClickListener = onMoreMenuClickListener;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position);
    }

    public void bindItem(final ItemViewHolder holder, int position) {
        // Guards against a null or shorter list; for an out-of-range position the holder keeps
        // whatever item it had before.
        if (null != items && !items.isEmpty() && items.size() > position) {
            holder.item = items.get(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    public static class ItemViewHolder<T> extends RecyclerView.ViewHolder {

        public T item;

        public ItemViewHolder(View itemView, AbstractBaseRecyclerViewAdapter adapter) {
            super(itemView);
            // The tag is what lets onClick recover this holder from the clicked view, and the
            // adapter becomes the one click listener shared by every row.
            itemView.setTag(this);
            itemView.setOnClickListener(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        if (null != onItemClickListener) {
            // The unchecked cast relies on the view having been tagged by ItemViewHolder's
            // constructor.
            onItemClickListener.onItemClick(v, (ItemViewHolder<T>) v.getTag());
        }
    }

    public interface OnItemClickListener<T> {
        public void onItemClick(View view, ItemViewHolder<T> holder);
    }

    public interface onMoreMenuClickListener {
        public void onMoreMenuClick(Object item);
    }
}
