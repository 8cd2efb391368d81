package com.alibaba.android.dingtalk.circle.profession.create.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.AppResources2;
import unnamed.R;
import unnamed.ResourceUtils4;

/** The compose page's plate row: its icon (filled once a plate is chosen) and the plate's name. */
public class ProfessionChoosePlateView extends LinearLayout {
    public final TextView iconView;
    public final TextView nameView;

    public ProfessionChoosePlateView(Context context) {
        this(context, null);
    }

    public ProfessionChoosePlateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        iconView = new TextView(context);
        iconView.setText(AppResources2.StringRes.icon_DTXX_work_outlined);
        iconView.setTextColor(ResourceUtils4.getColor(AppResources2.ColorRes.ui_common_level3_base_color));
        addView(iconView);
        TextView labelView = new TextView(context);
        labelView.setText(R.string.dt_circle_bottom_sheet_choose_plate_title);
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        nameView = new TextView(context);
        addView(nameView);
    }
}
