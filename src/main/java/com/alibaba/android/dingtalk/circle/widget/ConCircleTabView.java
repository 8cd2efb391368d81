package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.idl.model.category.ContentCategoryObject;
import com.alibaba.android.dingtalkui.navigate.tab.AbstractTabView;

import java.util.ArrayList;
import java.util.List;

/** The feed page's category tabs, one a category by its name; leftTab lines them up from the left. */
public class ConCircleTabView extends AbstractTabView {
    public final List<ContentCategoryObject> categoryList = new ArrayList<>();
    public boolean leftTab;

    public ConCircleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createItemView(int index, String title) {
        setGravity(leftTab ? Gravity.START : Gravity.CENTER_HORIZONTAL);
        TextView item = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad / 2, pad, pad / 2);
        item.setText(title);
        return item;
    }
}
