package com.alibaba.android.avbase.widget.sheet;

import android.view.View;

/** Told which row of a sheet was tapped: its index, or the menu item's type. */
public interface ISheetItemClickListener {
    void onSheetItemClick(View view, int id);
}
