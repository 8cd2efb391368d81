package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

/** The circle a post belongs to: its icon (the circle mark or its own), its name and subtitle, and a link. */
public class ProfessionCircleNameView extends LinearLayout {
    public String link;
    public final TextView circleIconText;
    public final ProfessionCircleImageView customIcon;
    public final View titleLayout;
    public final TextView titleText;
    public final ProfessionCircleImageView subIcon;
    public final TextView subTitleText;

    public ProfessionCircleNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.profession_circle_name_view, this);
        circleIconText = findViewById(R.id.tv_circle_icon);
        customIcon = findViewById(R.id.iv_custom_icon);
        titleLayout = findViewById(R.id.ll_title);
        titleText = findViewById(R.id.tv_title);
        subIcon = findViewById(R.id.iv_sub_icon);
        subTitleText = findViewById(R.id.tv_sub_title);
    }
}
