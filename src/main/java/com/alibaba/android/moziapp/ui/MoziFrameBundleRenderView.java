package com.alibaba.android.moziapp.ui;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.alibaba.android.mozisdk.mozi.client.McsClientInterface;
import com.alibaba.android.mozisdk.mozi.client.render.McsRender;

import unnamed.RenderIdFilter;

/**
 * One view that draws the frames of all the members of a page together. Nothing is drawn here (no
 * GPU): it keeps the client, policy and layer filter it is given.
 */
public class MoziFrameBundleRenderView extends FrameLayout {
    private McsClientInterface client;
    private McsRender.RenderPolicy renderPolicy;
    private RenderIdFilter renderIdFilter;
    private LifecycleOwner lifecycleOwner;

    public MoziFrameBundleRenderView(Context context) {
        this(context, null);
    }

    public MoziFrameBundleRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(McsClientInterface client, McsRender.RenderPolicy renderPolicy, RenderIdFilter renderIdFilter, boolean zOrderMediaOverlay) {
        this.client = client;
        this.renderPolicy = renderPolicy;
        this.renderIdFilter = renderIdFilter;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }
}
