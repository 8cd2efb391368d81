package com.alibaba.android.portal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.portal.PortalInterface;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.PortalDataItem;

/**
 * The rows of the portal's list: each entry by its title (its url when it has none); a tap opens
 * the entry through the portal.
 */
public class PortalAdapter extends RecyclerView.Adapter<PortalAdapter.PortalViewHolder> {

    private final Context context;
    private final List<PortalDataItem> portals = new ArrayList<>();

    public PortalAdapter(Context context) {
        this.context = context;
    }

    /** Shows these entries; null shows none. */
    public void setPortals(List<PortalDataItem> items) {
        portals.clear();
        if (items != null) {
            portals.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public PortalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int padding = ActivityUtils2.dp2px(context, 16.0F);
        textView.setPadding(padding, padding, padding, padding);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ActivityUtils2.dp2px(context, 68.0F)));
        return new PortalViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(PortalViewHolder holder, int position) {
        final PortalDataItem item = portals.get(position);
        holder.titleView.setText(TextUtils.isEmpty(item.title) ? item.url : item.title);
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PortalInterface.getInstance().dispatchEvent("click", item.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return portals.size();
    }

    static final class PortalViewHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        PortalViewHolder(TextView itemView) {
            super(itemView);
            titleView = itemView;
        }
    }
}
