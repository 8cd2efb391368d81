/*
 * Shows one live member's video tile, with an optional decor overlay on top. setMember and
 * setDecorView connect the member, this view and the overlay. refreshRenderView creates a render
 * view under the overlay once a session is set. startRender and stopRender switch that render view
 * on or off, and the started flag they set is copied by any render view created later. Member
 * state events go on to the decor and decide whether the render view is kept or dropped. onMeasure
 * forces a 16:9 or 9:16 box unless fillParent is set.
 */
package com.alibaba.android.mcslive.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.mcslive.ILiveSession;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.render.LiveMemberRenderView;

public class LiveMemberItemView extends FrameLayout
        implements LiveMember.StateChangeListener {

    /**
     * While this is null, refreshRenderView creates nothing, so it must be assigned before
     * setMember or a video state event if a render view is wanted.
     */
    public ILiveSession session;

    private BaseLiveMemberDecorView decorView;

    private LiveMember member;

    private boolean fillParent;

    private boolean landScape;

    private LiveMemberRenderView renderView;

    private boolean started;

    public LiveMemberItemView(Context context) {
        super(context);
    }

    public LiveMemberItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LiveMemberItemView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public LiveMember getMember() {
        return member;
    }

    /**
     * The listener moves from the old member to the new one before the decor is rebound, so events
     * from the previous member stop arriving. With null, the decor is unbound and any existing
     * render view is given a null member.
     */
    public void setMember(LiveMember member) {

        if (this.member != null) {
            this.member.removeStateChangeListener(this);
        }

        this.member = member;

        if (this.member != null) {
            this.member.addStateChangeListener(this);
        }

        if (decorView != null) {
            decorView.bindMember(this.member);
        }

        refreshRenderView();
    }

    public void setIsLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    /**
     * The decor's setAnchorMode clears its binding through bindMember(null), which is why the
     * member is bound again right after.
     */
    public void setFillParent(boolean fillSuperView) {
        this.fillParent = fillSuperView;

        if (decorView != null) {
            decorView.setAnchorMode(fillParent);
            decorView.bindMember(member);
        }

    }

    /**
     * A null view or the same view is ignored. The new decor fills the tile and takes the current
     * fill mode and member.
     */
    public void setDecorView(BaseLiveMemberDecorView view) {
        if (view != null && (decorView != view)) {

            if (decorView != null) {
                removeView(decorView);
            }

            decorView = view;
            LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(decorView, layoutParams);
            decorView.setAnchorMode(fillParent);
            decorView.bindMember(member);
        }
    }

    /**
     * The started flag makes repeat calls no-ops until stopRender runs.
     */
    public final void startRender() {
        if (started) {
            return;
        }

        started = true;

        if (renderView != null) {
            renderView.initRenderManager();
            renderView.setActivated(true);
        }

        if (member != null) {
            member.addStateChangeListener(this);
        }
    }

    public final void stopRender() {
        if (!started) {
            return;
        }

        started = false;

        if (renderView != null) {
            renderView.detach();
            renderView.setActivated(false);
        }

        if (member != null) {
            member.removeStateChangeListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (member != null) {
            member.addStateChangeListener(this);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (member != null) {
            member.removeStateChangeListener(this);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In fill mode the parent's specs pass through unchanged; otherwise only the width is kept
        // and the height is derived from it.
        if (fillParent) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int measuredWidth;
            int measuredHeight;

            if (landScape) {
                measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
                // Integer division truncates: width 1080 gives 1080*9/16 = 607.5, so the height is
                // 607. In portrait the same width gives 1920.
                measuredHeight = (measuredWidth * 9) / 16;
            } else {
                measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
                measuredHeight = (measuredWidth * 16) / 9;
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        }

    }

    @Override
    public void onStateChange(LiveMember.StateChangeEvent newState) {

        // Incomplete events are dropped before anything is forwarded.
        if (newState == null || newState.member == null || newState.type == null) {
            return;
        }

        // forward
        if (decorView != null) {
            decorView.onStateChange(newState);
        }

        // Tests this tile's own member rather than newState.member.
        if (member.hasVideoStream()) {
            refreshRenderView();
        } else {
            // Without video the render view is detached, removed and forgotten, so the next video
            // state builds a fresh one through refreshRenderView.
            if (renderView != null) {
                renderView.detach();
                removeView(renderView);
                renderView = null;
            }
        }
    }

    private void refreshRenderView() {
        // An existing render view is only rebound. A new one is created only when a session is
        // available.
        if (renderView != null) {
            renderView.setLiveMember(member);
        } else if (session != null) {
            renderView = new LiveMemberRenderView(getContext(), true);
            renderView.setSession(session);
            renderView.setLiveMember(member);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            // Index 0 keeps the render view beneath the decor overlay.
            addView(renderView, 0, layoutParams);
            // A late-created view follows the current started state: it initializes rendering only
            // if started, and otherwise detaches, matching what startRender or stopRender would
            // have done.
            renderView.setActivated(started);
            if (started) {
                renderView.initRenderManager();
            } else {
                renderView.detach();
            }
        }

    }

}
