package com.alibaba.android.dingtalkui.popuplist;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The rows of a drop-down menu: each item's title, with its count when it has one.
 */
public class DtDropMenuAdapter extends BaseAdapter {

    public static class MenuItem {
        public final int id;
        public final String title;
        public final String icon;
        public final int badge;

        public MenuItem(int id, String title, String icon, int badge) {
            this.id = id;
            this.title = title;
            this.icon = icon;
            this.badge = badge;
        }
    }

    private final Context context;
    private final List<MenuItem> items;

    public DtDropMenuAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        MenuItem item = getItem(position);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setText(item.badge > 0 ? item.title + " (" + item.badge + ")" : item.title);
        return view;
    }
}
