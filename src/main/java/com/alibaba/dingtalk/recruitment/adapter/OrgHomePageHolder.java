package com.alibaba.dingtalk.recruitment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.alibaba.android.dingtalk.videokit.base.sdk.IMediaPlayLifecycleListener;
import com.alibaba.dingtalk.recruitment.adosorber.IAbsorberController;
import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import unnamed.BaseVideoViewHolder;
import unnamed.OrgHomeCallback;
import unnamed.OrgHomeItem;
import unnamed.Resources2;

/**
 * A full-screen page of an organisation's home: the page's video under its poster, with the
 * organisation's logo pulsing while the video loads.
 */
public final class OrgHomePageHolder extends BaseVideoViewHolder {

    /** Told of what the person does on a page. */
    public interface OrgHomePageHolderListener {
    }

    public ImageMagician imageMagician;
    public ImageView orgLogoView;
    public View loadingLayout;
    public AlphaAnimation loadingAnimation;
    public OrgHomeCallback callback;
    public OrgHomeItem item;
    private RecruitVideoView.PbListener pbListener;
    private OrgHomePageHolderListener listener;

    public OrgHomePageHolder(Activity activity, View itemView, RecruitVideoView videoView, IAbsorberController absorberController,
                             IMediaPlayLifecycleListener mediaListener, RecruitVideoView.PbListener pbListener,
                             OrgHomePageHolderListener listener) {
        super(activity, itemView, videoView, absorberController, mediaListener);
        this.pbListener = pbListener;
        this.listener = listener;
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        orgLogoView = (ImageView) itemView.findViewById(Resources2.Id.iv_org_logo);
        loadingLayout = itemView.findViewById(Resources2.Id.ll_loading);
    }

    @Override
    protected String getVideoUrl() {
        return item == null ? null : item.videoUrl;
    }

    @Override
    protected void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        if (loadingAnimation == null) {
            loadingAnimation = new AlphaAnimation(0.5f, 0.7f);
            loadingAnimation.setDuration(500);
            loadingAnimation.setRepeatCount(Animation.INFINITE);
            loadingAnimation.setRepeatMode(Animation.REVERSE);
        }
        orgLogoView.startAnimation(loadingAnimation);
    }

    @Override
    protected void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.cancel();
        }
    }
}
