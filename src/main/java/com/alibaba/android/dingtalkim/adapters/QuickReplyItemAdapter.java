package com.alibaba.android.dingtalkim.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.models.RetailUserInfoModel;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.QuickReplyItem;

/**
 * The rows of a retail chat's quick replies: each the reply's words after a message icon. A tap on the icon tells
 * its listener; a tap on the row is the list's item click.
 */
public class QuickReplyItemAdapter extends BaseAdapter {
    public interface OnMessageIconClickListener {
        void onClick();
    }

    private final Context context;
    private List<QuickReplyItem> items = new ArrayList<>();
    private OnMessageIconClickListener iconClickListener;

    public QuickReplyItemAdapter(Context context) {
        this.context = context;
    }

    public void setOnMessageIconClickListener(OnMessageIconClickListener listener) {
        iconClickListener = listener;
    }

    /** Reads the person's quick replies again and shows them. */
    public void refresh() {
        items = new ArrayList<>(RetailUserInfoModel.getInstance().getQuickReplies());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public QuickReplyItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = ActivityUtils2.dp2px(context, 8.0F);
            row.setPadding(padding, padding, padding, padding);
            ImageView icon = new ImageView(context);
            icon.setImageResource(android.R.drawable.sym_action_chat);
            icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iconClickListener != null) {
                        iconClickListener.onClick();
                    }
                }
            });
            row.addView(icon);
            TextView text = new TextView(context);
            text.setPadding(padding, 0, 0, 0);
            row.addView(text);
        }
        ((TextView) row.getChildAt(1)).setText(getItem(position).text);
        return row;
    }
}
