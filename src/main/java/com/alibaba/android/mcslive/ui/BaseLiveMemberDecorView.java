/*
 * Abstract overlay base for one live member tile. Every constructor calls initView, so subclasses
 * build their children during construction. Member state events reach updateState through
 * onStateChange. The base versions of updateState and bindMember do nothing, so subclasses
 * override whichever they need.
 */
package com.alibaba.android.mcslive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.android.mcslive.LiveMember;

public abstract class BaseLiveMemberDecorView extends FrameLayout implements LiveMember.StateChangeListener {

    protected boolean anchorMode;

    public BaseLiveMemberDecorView(Context context) {
        super(context);
        initView();
    }

    public BaseLiveMemberDecorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public BaseLiveMemberDecorView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    /**
     * Changing the mode immediately calls bindMember with null, so a subclass drops its bound
     * content; the owner must rebind the member afterwards, as LiveMemberItemView does.
     */
    public void setAnchorMode(boolean anchorMode) {
        this.anchorMode = anchorMode;
        bindMember(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onStateChange(LiveMember.StateChangeEvent newState) {
        updateState(newState);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Runs inside the superclass constructor, before subclass field initializers run, so an
     * implementation cannot rely on its own fields being set yet.
     */
    protected abstract void initView();

    public void updateState(LiveMember.StateChangeEvent newState) {}

    public void bindMember(LiveMember liveMember) {}
}
