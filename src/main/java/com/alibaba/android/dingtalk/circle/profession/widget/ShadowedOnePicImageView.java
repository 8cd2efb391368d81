package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import com.alibaba.android.dingtalk.circle.profession.template.view.ProfessionTemplateVideoView;

import unnamed.ActivityUtils2;

/**
 * The one cover picture of a video post: it fills the row's width at 16:9 when fillWidth, the slip
 * page when in slip style (a slip card keeps 16:9), with rounded corners, and tells its new size.
 */
public class ShadowedOnePicImageView extends ProfessionCircleImageView {
    private ISizeChangedListener sizeChangedListener;
    private boolean fillWidth;
    private boolean slipStyle;
    private boolean slipCardStyle;
    private int cornerRadius;

    public ShadowedOnePicImageView(Context context) {
        this(context, null);
    }

    public ShadowedOnePicImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), cornerRadius);
            }
        });
    }

    public void setSizeChangedListener(ISizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h);
        }
    }

    public void setFillWidth(boolean fillWidth) {
        this.fillWidth = fillWidth;
        applySize();
    }

    public void setVideoSlipStyle(boolean slipStyle) {
        this.slipStyle = slipStyle;
        applySize();
    }

    public void setVideoSlipCardStyle(boolean slipCardStyle) {
        this.slipCardStyle = slipCardStyle;
        applySize();
    }

    /** The corners' radius in dp; 0 for square corners. */
    public void setRoundedCornerRadius(int radiusDp) {
        cornerRadius = ActivityUtils2.dp2px(getContext(), radiusDp);
        setClipToOutline(cornerRadius > 0);
        invalidateOutline();
    }

    private void applySize() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null || !fillWidth) {
            return;
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = slipStyle && !slipCardStyle ? ViewGroup.LayoutParams.MATCH_PARENT : ProfessionTemplateVideoView.videoHeight;
        setLayoutParams(params);
    }
}
