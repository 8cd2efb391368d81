package com.alibaba.android.teleconf.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.teleconf.mozi.v3.conf.running.menu.IRunningConfDataSource;
import com.alibaba.android.teleconf.operation.TeleConfMenuManager;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of call choices (call by phone, internet call, copy the number, ...) under a title.
 */
public class MenuDialog extends Dialog {
    public String title;
    public String subtitle;
    public boolean showHeader;
    public List<MenuWrapper> menuItems = new ArrayList<>();
    public BaseAdapter adapter;
    private final TeleConfMenuManager.OnMenuClickListener menuClickListener;
    private IRunningConfDataSource dataSource;
    private TextView titleView;
    private TextView subtitleView;

    public MenuDialog(Activity activity) {
        this(activity, null);
    }

    public MenuDialog(Activity activity, TeleConfMenuManager.OnMenuClickListener listener) {
        super(activity);
        this.menuClickListener = listener;
    }

    /** The running meeting whose state the choices show. */
    public void setDataSource(IRunningConfDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setMenuItems(List<MenuWrapper> items) {
        menuItems = new ArrayList<>(items);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void addItem(MenuWrapper item) {
        menuItems.add(item);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(getContext());
        subtitleView = new TextView(getContext());
        ListView list = new ListView(getContext());
        root.addView(titleView);
        root.addView(subtitleView);
        root.addView(list);
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return menuItems.size();
            }

            @Override
            public Object getItem(int position) {
                return menuItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                MenuWrapper item = menuItems.get(position);
                String text = item.getTitle(getContext());
                if (!TextUtils.isEmpty(item.subtitle)) {
                    text = text + "\n" + item.subtitle;
                }
                view.setText(text);
                view.setPadding(32, 24, 32, 24);
                return view;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MenuWrapper item = menuItems.get(position);
                if (item.shortNumber && item.shortNumberListener != null) {
                    item.shortNumberListener.onClick(MenuDialog.this, position);
                } else if (item.clickable && item.listener != null) {
                    item.listener.onClick(MenuDialog.this, position);
                }
                if (menuClickListener != null) {
                    menuClickListener.onMenuClick(position);
                }
                dismiss();
            }
        });
        setContentView(root);
    }

    @Override
    protected void onStart() {
        super.onStart();
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /** A choice of the sheet: its icon and title (resources, or a text), what it costs and what it does. */
    public static class MenuWrapper {
        public enum MenuType {
            MENU_TYPE_NORMAL, MENU_TYPE_LIST
        }

        public int iconRes;
        public int titleRes;
        public String title;
        /** Tells the choice apart among those of the sheet. */
        public String key;
        public MenuType type = MenuType.MENU_TYPE_NORMAL;
        public String subtitle;
        /** The call costs nothing. */
        public boolean free;
        public boolean clickable = true;
        public DialogInterface.OnClickListener listener;
        public boolean shortNumber;
        public String shortNumberTitle;
        public DialogInterface.OnClickListener shortNumberListener;

        public MenuWrapper(int iconRes, int titleRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }

        public MenuWrapper(String title, String key) {
            this.title = title;
            this.key = key;
        }

        public String getTitle(android.content.Context context) {
            return title != null ? title : titleRes != 0 ? context.getString(titleRes) : "";
        }
    }
}
