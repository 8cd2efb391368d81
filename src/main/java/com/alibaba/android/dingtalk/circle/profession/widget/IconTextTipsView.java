package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

/** A small tip: an icon (iconSize square) and a line of text. */
public class IconTextTipsView extends LinearLayout {
    public final ProfessionCircleImageView iconView;
    public final TextView titleView;
    public final int iconSize;

    public IconTextTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.profession_circle_icon_text_tips_view, this);
        iconView = findViewById(R.id.iv_tips_icon);
        titleView = findViewById(R.id.tv_tips_title);
        iconSize = (int) (16 * getResources().getDisplayMetrics().density);
    }
}
