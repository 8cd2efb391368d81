package com.alibaba.android.avbase.barrage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The items of a barrage list, each shown as text. */
public class BarrageAdapter extends RecyclerView.Adapter<BarrageAdapter.ViewHolder> {

    /** Told once added items are laid out. */
    public interface DataOperateCallBack {
        void onAddComplete();
    }

    public interface ItemLongClickListener {
        boolean onItemLongClickListener(View view, int position);
    }

    public final List<IBarrageData> items = new ArrayList<IBarrageData>();
    public BarrageViewHolderFactory.IViewFactory viewFactory;
    public ItemLongClickListener itemLongClickListener;

    public IBarrageData getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BarrageViewHolderFactory.create(parent, viewFactory);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.textView.setText(items.get(position).getText());
        holder.textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return itemLongClickListener != null
                        && itemLongClickListener.onItemLongClickListener(v, holder.getAdapterPosition());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(TextView view) {
            super(view);
            textView = view;
        }
    }
}
