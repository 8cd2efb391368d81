package com.alibaba.android.dingtalk.openapi.home.extensionpoint;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.HomeMenuItem;

/**
 * Extension point of the menus on the message tab's header.
 */
public interface EpHomeMenu {
    int getMenuId();

    String getDescription();

    boolean isVisible();

    /** Position among the menus, ascending. */
    int getIndex();

    void onClick(View anchor);

    /** The menus sorted by index; a new list. */
    static List<HomeMenuItem> sortMenus(List<HomeMenuItem> menus) {
        List<HomeMenuItem> sorted = new ArrayList<>(menus);
        Collections.sort(sorted, new Comparator<HomeMenuItem>() {
            @Override
            public int compare(HomeMenuItem a, HomeMenuItem b) {
                return a.getIndex() - b.getIndex();
            }
        });
        return sorted;
    }
}
