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
    private final List<Object> items = new ArrayList<>();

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
        Object item = items.get(position);
        return item instanceof DingtalkMenuItem ? ((DingtalkMenuItem) item).id : ((unnamed.MenuItem2) item).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = ActivityUtils2.dp2px(context, 16);
        text.setPadding(padding, padding, padding, padding);
        Object item = items.get(position);
        unnamed.MenuItem2 menuItem = item instanceof unnamed.MenuItem2 ? (unnamed.MenuItem2) item : null;
        // a plug-in's item names its text by resource (its subType)
        text.setText(menuItem == null ? ((DingtalkMenuItem) item).text
                : menuItem.text == null && menuItem.hasTitleRes() ? context.getString(menuItem.subType) : menuItem.text);
        return text;
    }

    /** The menu's items as the chat's menus make them (type and text); the dialog tells the picked one by its type. */
    public void setItems(List<? extends unnamed.MenuItem2> menuItems) {
        items.clear();
        if (menuItems != null) {
            items.addAll(menuItems);
        }
        notifyDataSetChanged();
    }

    /** Adds an item at the end; the list shows it at once when notify is set. */
    public void addItem(unnamed.MenuItem2 item, boolean notify) {
        items.add(item);
        if (notify) {
            notifyDataSetChanged();
        }
    }
}
