package com.alibaba.android.moziapp.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.moziapp.fragment.RegionLayoutStrategy;

/** Places each child in the region its layout strategy gives for the child's index. */
public class MoziRegionLayout extends ViewGroup {
    private RegionLayoutStrategy layoutStrategy;
    private final Rect rect = new Rect();

    public MoziRegionLayout(Context context) {
        this(context, null);
    }

    public MoziRegionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutStrategy(RegionLayoutStrategy layoutStrategy) {
        this.layoutStrategy = layoutStrategy;
        requestLayout();
    }

    private Rect regionOf(int index, int count, int width, int height) {
        rect.setEmpty();
        if (layoutStrategy != null) {
            layoutStrategy.layout(index, count, width, height, rect);
        }
        return rect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            Rect r = regionOf(i, count, width, height);
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(r.width(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(r.height(), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            Rect region = regionOf(i, count, r - l, b - t);
            getChildAt(i).layout(region.left, region.top, region.right, region.bottom);
        }
    }

    /** The topmost shown child under the point, or null. */
    public View findChildAt(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }
}
