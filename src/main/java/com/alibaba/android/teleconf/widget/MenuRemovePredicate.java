package com.alibaba.android.teleconf.widget;

import android.text.TextUtils;

import unnamed.CollectionUtils;

/**
 * Picks the choices of a menu sheet to take out: those with the key.
 */
public class MenuRemovePredicate implements CollectionUtils.Predicate<MenuDialog.MenuWrapper> {
    final MenuDialog dialog;
    final String key;

    public MenuRemovePredicate(MenuDialog dialog, String key) {
        this.dialog = dialog;
        this.key = key;
    }

    @Override
    public boolean test(MenuDialog.MenuWrapper item) {
        return item != null && TextUtils.equals(key, item.key);
    }
}
