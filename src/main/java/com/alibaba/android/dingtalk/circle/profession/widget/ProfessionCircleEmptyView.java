package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

/** Shown in a feed page that has no posts: a line, a tip and a button to write the first post. */
public class ProfessionCircleEmptyView extends LinearLayout {
    private int key;

    public ProfessionCircleEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmptyText(int resId) {
        ((TextView) findViewById(R.id.tv_circle_empty_text)).setText(resId);
    }

    public void setEmptyTipText(int resId) {
        ((TextView) findViewById(R.id.tv_circle_empty_tip)).setText(resId);
    }

    public void setEmptyButtonText(int resId) {
        ((Button) findViewById(R.id.btn_circle_empty)).setText(resId);
    }

    public void setEmptyButtonTextColor(int colorRes) {
        ((Button) findViewById(R.id.btn_circle_empty)).setTextColor(getResources().getColor(colorRes));
    }

    public void setEmptyButtonBackgroundResource(int resId) {
        findViewById(R.id.btn_circle_empty).setBackgroundResource(resId);
    }

    /** The feed (source type) this view stands in. */
    public void setKey(int key) {
        this.key = key;
    }
}
