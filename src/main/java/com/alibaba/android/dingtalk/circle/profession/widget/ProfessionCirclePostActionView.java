package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.widget.animator.BasePopLottieAnimator;

import unnamed.PostActionCallback;
import unnamed.R;

/**
 * A post's action bar: like, comment, share, its emotions and more. A tap tells the row's
 * callback; a long press on like offers emotions.
 */
public class ProfessionCirclePostActionView extends LinearLayout {
    public ContentObject content;
    public BasePopLottieAnimator likeAnimator;
    public final TextView likeIcon;
    public final TextView likeText;
    public final TextView commentText;
    public final TextView shareIcon;
    public final TextView shareText;
    public final ProfessionCircleEmotionView emotionView;
    public final ProfessionCircleMoreView moreView;
    private int dataKey;
    private String scene;
    private PostActionCallback postActionCallback;
    private MotionEvent lastDown;

    public ProfessionCirclePostActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.profession_circle_post_action_view, this);
        likeIcon = findViewById(R.id.tv_like_icon);
        likeText = findViewById(R.id.tv_like);
        commentText = findViewById(R.id.tv_comment);
        shareIcon = findViewById(R.id.tv_share_icon);
        shareText = findViewById(R.id.tv_share);
        emotionView = findViewById(R.id.emotion_view);
        moreView = findViewById(R.id.more_view);
        View like = findViewById(R.id.ll_like);
        like.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastDown = MotionEvent.obtain(event);
            }
            return false;
        });
        like.setOnClickListener(v -> {
            if (postActionCallback != null && content != null) {
                postActionCallback.onLikeAction(!content.hasLiked, lastDown);
            }
        });
        like.setOnLongClickListener(v -> {
            if (postActionCallback != null) {
                postActionCallback.onEmotionAction();
            }
            return true;
        });
        commentText.setOnClickListener(v -> {
            if (postActionCallback != null) {
                postActionCallback.onCommentAction();
            }
        });
        findViewById(R.id.ll_share).setOnClickListener(v -> {
            if (postActionCallback != null) {
                postActionCallback.onShareAction();
            }
        });
    }

    public void setDataKey(int dataKey) {
        this.dataKey = dataKey;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setLikeAnimator(BasePopLottieAnimator likeAnimator) {
        this.likeAnimator = likeAnimator;
    }

    public void setPostActionCallback(PostActionCallback callback) {
        this.postActionCallback = callback;
    }
}
