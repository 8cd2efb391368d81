package com.alibaba.android.dingtalkui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** What a list shows when it has no rows: an icon, a title, a detail and maybe an action. */
public class DtEmptyView extends LinearLayout {
    private final TextView iconText;
    private final TextView titleText;
    private final TextView detailText;
    private final Button actionButton;

    public DtEmptyView(Context context) {
        this(context, null);
    }

    public DtEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        iconText = new TextView(context);
        titleText = new TextView(context);
        detailText = new TextView(context);
        actionButton = new Button(context);
        actionButton.setVisibility(GONE);
        addView(iconText);
        addView(titleText);
        addView(detailText);
        addView(actionButton);
    }

    public void setIconText(String text) {
        iconText.setText(text);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    public void setDetailText(String text) {
        detailText.setText(text);
    }

    public void setActionButton(String text, View.OnClickListener listener) {
        actionButton.setText(text);
        actionButton.setOnClickListener(listener);
        actionButton.setVisibility(VISIBLE);
    }
}
