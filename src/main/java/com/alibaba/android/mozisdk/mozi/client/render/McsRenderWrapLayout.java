/*
 * A FrameLayout that hosts a single child, centred at wrap-content size, and always measures
 * itself at exactly the size it is offered. Frame corner radius and background are passed straight
 * to a child that implements IFrameRender; until such a child is present they are stored, and
 * addChildView applies them when the child is added.
 */
package com.alibaba.android.mozisdk.mozi.client.render;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class McsRenderWrapLayout extends FrameLayout implements IFrameRender {
    
    private View child;

    private Float frameRoundRadius = null;

    private Drawable frameBackground = null;


    public McsRenderWrapLayout(Context context) {
        super(context);
    }

    /**
     * Only the first child is kept, and later calls are ignored. Stored radius and background are
     * pushed to the child right after it is added.
     */
    public final void addChildView(View child) {
        if (this.child != null) {
            return;
        }
        this.child = child;
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        lp.gravity = Gravity.CENTER;
        addView(this.child, lp);
        if (this.child instanceof IFrameRender) {
            IFrameRender childFrameRender = (IFrameRender) this.child;
            if (this.frameRoundRadius != null) {
                childFrameRender.setFrameRoundRadius(this.frameRoundRadius);
            }
            if (this.frameBackground != null) {
                childFrameRender.setFrameBackground(this.frameBackground);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both specs become EXACTLY with the offered size, so an AT_MOST 1080 becomes exactly 1080
        // and the layout fills whatever space its parent gives.
        int newWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
        int newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY);
        super.onMeasure(newWidthMeasureSpec, newHeightMeasureSpec);
    }

    @Override
    public void setFrameRoundRadius(float roundRadius) {
        // Once an IFrameRender child is present, the value goes straight to it and is not stored.
        if (child instanceof IFrameRender) {
            ((IFrameRender) child).setFrameRoundRadius(roundRadius);
        } else {
            this.frameRoundRadius = roundRadius;
        }
    }

    @Override
    public void setFrameBackground(Drawable background) {
        if (child instanceof IFrameRender) {
            ((IFrameRender) child).setFrameBackground(background);
        } else {
            this.frameBackground = background;
        }
    }
}
