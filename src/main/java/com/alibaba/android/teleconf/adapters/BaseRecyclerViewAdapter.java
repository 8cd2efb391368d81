package com.alibaba.android.teleconf.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over the rows in mInfoList; subclasses make and bind the holders. */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    protected final Context mContext;
    protected List<T> mInfoList = new ArrayList<>();

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    /** Clicks on the rows' views, which the holders are bound with; adapters whose rows act override it. */
    @Override
    public void onClick(View v) {
    }

    /** Replaces the rows and redraws the whole list. */
    public void setDataList(List<T> list) {
        updateDataList(list);
        notifyDataSetChanged();
    }

    /** Replaces the rows only; the caller dispatches the change (a diff, say). */
    public void updateDataList(List<T> list) {
        mInfoList = list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    @Override
    public int getItemCount() {
        return mInfoList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
