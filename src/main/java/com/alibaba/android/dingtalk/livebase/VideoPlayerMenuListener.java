package com.alibaba.android.dingtalk.livebase;

import android.content.Context;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The menu a video player offers: its entries by key, in the order added, and what a tap on one does.
 */
public abstract class VideoPlayerMenuListener implements Serializable {
    private final LinkedHashMap<Integer, String> menus = new LinkedHashMap<>();

    public void addMenu(int menuKey, String title) {
        menus.put(menuKey, title);
    }

    public Map<Integer, String> getMenus() {
        return menus;
    }

    public abstract void onItemClick(Context context, int menuKey);
}
