package com.alibaba.alimei.cspace.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.MenuItem;
import unnamed.R;

/**
 * The bottom bar of a file page: its menu items in a row, or, while a file downloads, the
 * download's progress with the one item that cancels it.
 */
public class SpaceMenuBottomView extends LinearLayout {

    public TextView extendTextView;

    public boolean transparencyEnabled;

    public final List<SpaceMenuView> menuViews = new ArrayList<>();

    private final List<MenuItem> menus = new ArrayList<>();

    private final LinearLayout menuBar;

    private OnMenuClickListener onMenuClickListener;

    private String titleName;

    public SpaceMenuBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        extendTextView = new TextView(context);
        extendTextView.setVisibility(GONE);
        addView(extendTextView);
        menuBar = new LinearLayout(context);
        addView(menuBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        onMenuClickListener = listener;
    }

    /** The name of the file the bar acts on, read out with the bar. */
    public void setTitleName(String name) {
        titleName = name;
        setContentDescription(name);
    }

    public void addMenu(MenuItem menuItem) {
        if (menuItem != null && !menus.contains(menuItem)) {
            menus.add(menuItem);
        }
    }

    public void removeMenus(int[] ids) {
        for (int id : ids) {
            for (int i = menus.size() - 1; i >= 0; i--) {
                if (menus.get(i).id == id) {
                    menus.remove(i);
                }
            }
        }
    }

    /** Only this item is left on the bar. */
    public void replaceMenus(MenuItem menuItem) {
        menus.clear();
        addMenu(menuItem);
        refreshMenus();
    }

    /** Shows the download's progress (none yet of the size) and only the cancel item. */
    public void showDownloadProgress(long size, MenuItem cancelItem) {
        extendTextView.setText(getResources().getString(R.string.dt_cmail_opening) + "0B/" + ActivityUtils2.formatFileSize(size));
        extendTextView.setVisibility(VISIBLE);
        show(Collections.singletonList(cancelItem));
    }

    /** Leaves the progress and shows the bar's items again. */
    public void restoreMenus() {
        extendTextView.setVisibility(GONE);
        refreshMenus();
    }

    public void refreshMenus() {
        show(menus);
    }

    private void show(List<MenuItem> items) {
        menuBar.removeAllViews();
        menuViews.clear();
        for (final MenuItem item : items) {
            SpaceMenuView view = new SpaceMenuView(getContext(), item);
            view.setTransparencyEnabled(transparencyEnabled);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onMenuClickListener != null) {
                        onMenuClickListener.onMenuClick(item);
                    }
                }
            });
            menuBar.addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
            menuViews.add(view);
        }
    }

    /** The item of the menu id shows the text instead of its title. */
    public void updateMenuText(int menuId, String text) {
        for (int i = 0; i < menus.size(); i++) {
            MenuItem item = menus.get(i);
            if (item.id == menuId) {
                menus.set(i, new MenuItem(item.id, item.iconRes, text));
            }
        }
        refreshMenus();
    }
}
