package com.alibaba.alimei.cspace.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import unnamed.MenuItem;

/** One item of the space menu bar: its title, on a plain or a see-through background. */
public class SpaceMenuView extends TextView {

    public final MenuItem menuItem;

    public SpaceMenuView(Context context, MenuItem menuItem) {
        super(context);
        this.menuItem = menuItem;
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
        setText(menuItem.title);
        setTransparencyEnabled(false);
    }

    public void setTransparencyEnabled(boolean enabled) {
        setBackgroundColor(enabled ? Color.TRANSPARENT : Color.WHITE);
    }
}
