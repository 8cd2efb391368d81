package com.alibaba.android.dingtalkbase.tools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.DingtalkMenuItem;

/**
 * The items of a menu dialog, one text row each.
 */
public class DingtalkMenuAdapter extends BaseAdapter {
    private final Context context;
    private final List<DingtalkMenuItem> items = new ArrayList<>();

    public DingtalkMenuAdapter(Context context) {
        this.context = context;
    }

    public void setMenuItems(List<DingtalkMenuItem> menuItems) {
        items.clear();
        if (menuItems != null) {
            items.addAll(menuItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = ActivityUtils2.dp2px(context, 16);
        text.setPadding(padding, padding, padding, padding);
        text.setText(items.get(position).text);
        return text;
    }
}
