package com.alibaba.android.oa.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over dataList, with room for a header and a footer row. */
public abstract class AbsRecyclerAdapterWithHeaderAndFooter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Object> dataList = new ArrayList<Object>();

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
