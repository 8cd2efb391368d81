package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.share.ProfessionShareHelper;
import com.alibaba.android.dingtalk.circle.profession.widget.animator.BasePopLottieAnimator;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder2;
import unnamed.LikeActionCallback;
import unnamed.LikeController;
import unnamed.R;

/**
 * The side bar of a video page: the like button (with its tip, which the page shows above the
 * like icon, shifted by the tip offsets) and the share button, which opens the share panel of the
 * page's share helper when the page shows one.
 */
public class VideoDetailPostActionView extends LinearLayout {

    /** How far left and up of the like icon's corner the like tip is placed, so it sits above it. */
    public static final int TIPS_OFFSET_X = ActivityUtils2.dp2px(AppContextHolder2.getContext(), 12f);
    public static final int TIPS_OFFSET_Y = ActivityUtils2.dp2px(AppContextHolder2.getContext(), 40f);

    public DDPopupWindowTips likeTipsPopup;
    public final View likeIconView;
    public final LikeController likeController;

    public final Runnable hideTipsTask = new Runnable() {
        @Override
        public void run() {
            if (likeTipsPopup != null && likeTipsPopup.isShowing()) {
                likeTipsPopup.dismiss();
            }
            likeTipsPopup = null;
        }
    };

    private ProfessionShareHelper shareHelper;
    private boolean showSharePanel;
    private ContentObject content;

    public VideoDetailPostActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.video_detail_post_action_view, this);
        likeIconView = findViewById(R.id.tv_like_icon);
        likeController = new LikeController((ViewGroup) findViewById(R.id.ll_like));
        findViewById(R.id.tv_share).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showSharePanel) {
                    showMorePanel();
                }
            }
        });
    }

    public void setProfessionShareHelper(ProfessionShareHelper helper) {
        this.shareHelper = helper;
    }

    public void setShowSharePanel(boolean show) {
        this.showSharePanel = show;
    }

    public void setLikeAnimator(BasePopLottieAnimator animator) {
        likeController.likeAnimator = animator;
        likeController.animationEnabled = animator != null;
    }

    public void setLikeActionCallback(LikeActionCallback callback) {
        likeController.likeActionListener = callback;
    }

    /** The share panel of the bound post: the helper's channels and its extra actions. */
    public void showMorePanel() {
        if (shareHelper != null && content != null) {
            shareHelper.showPanel(content.postId, content.token);
        }
    }

    public void bindData(ContentObject content) {
        this.content = content;
        likeController.bind(content);
    }
}
