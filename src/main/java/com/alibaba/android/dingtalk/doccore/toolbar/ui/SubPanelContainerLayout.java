package com.alibaba.android.dingtalk.doccore.toolbar.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A second-level panel's frame: a back button and its title above the panel. */
public class SubPanelContainerLayout extends LinearLayout {
    private final TextView backView;
    private final TextView titleView;
    private final FrameLayout contentView;

    public SubPanelContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        backView = new TextView(context);
        backView.setText("Back");
        titleView = new TextView(context);
        header.addView(backView);
        header.addView(titleView);
        addView(header);
        contentView = new FrameLayout(context);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBackClickListener(OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContentView(View panel) {
        contentView.removeAllViews();
        contentView.addView(panel);
    }
}
