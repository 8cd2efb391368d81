package com.alibaba.android.dingtalk.doccore.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.DocStringResources;
import unnamed.DensityUtils;
import unnamed.ResourceUtils4;

/**
 * A colour row of a property panel: its icon, its title and a swatch of the colour it holds. A tap
 * on it opens the panel's colour selector.
 */
public class ToolPanelColorItem extends LinearLayout {
    private final TextView iconView;
    private final TextView titleView;
    private final GradientDrawable swatch = new GradientDrawable();
    private int color;

    public ToolPanelColorItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        iconView = new TextView(context);
        addView(iconView);
        titleView = new TextView(context);
        LayoutParams titleParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        titleParams.leftMargin = DensityUtils.dip2px(context, 8);
        addView(titleView, titleParams);
        TextView swatchView = new TextView(context);
        int size = DensityUtils.dip2px(context, 20);
        swatch.setStroke(1, ResourceUtils4.getColor(DocStringResources.color.ui_common_fg_z1_color));
        swatchView.setBackground(swatch);
        addView(swatchView, new LayoutParams(size, size));
        setColor(ResourceUtils4.getColor(DocStringResources.color.doc_panel_color_item_default_color));
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitleIcon(int resId) {
        iconView.setText(resId);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        swatch.setColor(color);
    }
}
