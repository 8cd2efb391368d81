package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A video view of a fixed width whose height is the width times its scale. */
public class FixWidthVideoView extends ProfessionCircleVideoView {
    private int fixWidth;
    private float fixScale = 1f;

    public FixWidthVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixWidth(int fixWidth) {
        this.fixWidth = fixWidth;
        requestLayout();
    }

    public void setFixScale(float fixScale) {
        this.fixScale = fixScale;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (fixWidth > 0 && fixScale > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(fixWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (fixWidth * fixScale), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
