package com.alibaba.android.teleconf.widget;

import android.text.TextUtils;

import unnamed.CollectionUtils;

/**
 * Finds the choice of a menu sheet that has the key.
 */
public class MenuKeyPredicate implements CollectionUtils.Predicate<MenuDialog.MenuWrapper> {
    final MenuDialog dialog;
    final String key;

    public MenuKeyPredicate(MenuDialog dialog, String key) {
        this.dialog = dialog;
        this.key = key;
    }

    @Override
    public boolean test(MenuDialog.MenuWrapper item) {
        return item != null && TextUtils.equals(key, item.key);
    }
}
