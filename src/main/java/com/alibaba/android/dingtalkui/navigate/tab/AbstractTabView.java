package com.alibaba.android.dingtalkui.navigate.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of tabs: setItems makes one tab a title, a click or setSelect selects one and tells the
 * listener the old and the new tab.
 */
public abstract class AbstractTabView extends LinearLayout {
    private OnTabSwitchListener onTabSwitchListener;
    private int itemSelected = -1;

    public AbstractTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Makes the view of one tab. */
    protected abstract View createItemView(int index, String title);

    public void setOnTabSwitchListener(OnTabSwitchListener listener) {
        this.onTabSwitchListener = listener;
    }

    public void setItems(String[] titles) {
        removeAllViews();
        itemSelected = -1;
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            View item = createItemView(i, titles[i]);
            item.setOnClickListener(v -> setSelect(index));
            addView(item);
        }
    }

    public int getItemSelected() {
        return itemSelected;
    }

    public void setSelect(int index) {
        if (index < 0 || index >= getChildCount() || index == itemSelected) {
            return;
        }
        int oldIndex = itemSelected;
        View oldTab = oldIndex >= 0 ? getChildAt(oldIndex) : null;
        if (oldTab != null) {
            oldTab.setSelected(false);
        }
        View newTab = getChildAt(index);
        newTab.setSelected(true);
        itemSelected = index;
        if (onTabSwitchListener != null) {
            onTabSwitchListener.onSwitch(oldTab, oldIndex, newTab, index);
        }
    }

    public interface OnTabSwitchListener {
        void onSwitch(View oldTab, int oldIndex, View newTab, int newIndex);
    }
}
