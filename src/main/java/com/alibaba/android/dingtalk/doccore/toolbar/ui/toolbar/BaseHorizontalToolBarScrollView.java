package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.doccore.toolbar.model.AbstractToolDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * The toolbar's row of items, one view per descriptor. A click on an item that is not a command
 * flips its checked state before the listener hears it.
 */
public class BaseHorizontalToolBarScrollView extends HorizontalScrollView {
    public List<AbstractToolDescriptor> items;
    public OnTooBarItemClickListener itemClickListener;
    private final LinearLayout row;

    public BaseHorizontalToolBarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
    }

    public void setItems(List<AbstractToolDescriptor> descriptors) {
        items = new ArrayList<>(descriptors);
        row.removeAllViews();
        for (final AbstractToolDescriptor descriptor : items) {
            final HorizontalToolBarItemView view = new HorizontalToolBarItemView(getContext());
            view.setText(descriptor.getKeys()[0]);
            view.setTag(descriptor);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (descriptor.toolbarType != AbstractToolDescriptor.ToolbarType.TypeCommand) {
                        view.setChecked(!view.isChecked());
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onToolBarItemClicked(descriptor, view);
                    }
                }
            });
            row.addView(view);
        }
    }

    /** Redraws the items; clearChecked unchecks them all (the keyboard took the panel's place). */
    public void refreshItems(boolean clearChecked) {
        for (int i = 0; i < row.getChildCount(); i++) {
            HorizontalToolBarItemView view = (HorizontalToolBarItemView) row.getChildAt(i);
            if (clearChecked) {
                view.setChecked(false);
            }
            view.invalidate();
        }
    }

    public View getItemView(AbstractToolDescriptor descriptor) {
        return row.findViewWithTag(descriptor);
    }

    /** Clicks the item at the index, as a touch on it would; an index outside the row does nothing. */
    public void selectItem(int index) {
        if (index >= 0 && index < row.getChildCount()) {
            row.getChildAt(index).performClick();
        }
    }
}
