package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A thin line under each feed row, starting contentMargin in from the left (where the text starts). */
public class ProfessionCircleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private Drawable drawable;
    public int contentMargin;

    public ProfessionCircleDividerItemDecoration(Context context) {
        this.context = context;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, drawable == null ? 0 : drawable.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            drawable.setBounds(parent.getPaddingLeft() + contentMargin, top, right, top + drawable.getIntrinsicHeight());
            drawable.draw(c);
        }
    }
}
