package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/** A frame whose content is clipped to rounded corners (8dp unless set). */
public class CircleRoundedFrameLayout extends FrameLayout {
    public CircleRoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRoundedCornerRadius(8);
    }

    /** The corner radius in dp; 0 draws square corners. */
    public void setRoundedCornerRadius(int radiusDp) {
        final float radius = radiusDp * getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(radiusDp > 0);
    }
}
