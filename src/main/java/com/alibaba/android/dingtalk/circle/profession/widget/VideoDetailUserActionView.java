package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IUserActionCallback;
import com.alibaba.android.dingtalk.circle.widget.PlusExpandableTextView;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.ExpandableTextView;

import java.util.Map;

import unnamed.CircleApi;
import unnamed.IdValidator;
import unnamed.R;
import unnamed.TrackerManager;

/**
 * The lower part of a video page: the author, his follow button, the post's like count and its
 * text (expandable). The follow button follows or unfollows on the feed server and tells the row's
 * callback the new state; a page may give the button other words and another person to follow
 * (setActionInfo).
 */
public class VideoDetailUserActionView extends LinearLayout {

    /** The post's like count, under the author. */
    public static final class LikeCountView extends TextView {
        private ContentObject content;

        public LikeCountView(Context context) {
            super(context);
        }

        void bind(ContentObject content) {
            this.content = content;
            show();
        }

        /** Shows the count after a like (liked) or an unlike; the post's count is already changed. */
        public void updateLikeState(boolean liked) {
            if (content != null) {
                content.hasLiked = liked;
            }
            show();
        }

        private void show() {
            setText(content == null || content.likedCount <= 0 ? "" : IdValidator.formatCount(content.likedCount));
        }
    }

    public final PlusExpandableTextView contentTextView;
    public final LikeCountView likeCountView;
    private final TextView nameView;
    private final TextView followView;
    private IUserActionCallback followActionCallback;
    private Map<String, String> utParams;
    private ContentObject content;

    private String actionName;
    private long actionId;
    private boolean actionFlag;
    private boolean hasActionInfo;

    public VideoDetailUserActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout authorRow = new LinearLayout(context);
        nameView = new TextView(context);
        nameView.setTextColor(0xFFFFFFFF);
        authorRow.addView(nameView);
        followView = new TextView(context);
        followView.setTextColor(0xFFFFFFFF);
        authorRow.addView(followView);
        addView(authorRow);
        likeCountView = new LikeCountView(context);
        likeCountView.setTextColor(0xFFFFFFFF);
        addView(likeCountView);
        contentTextView = new PlusExpandableTextView(context, null);
        contentTextView.setTextColor(0xFFFFFFFF);
        addView(contentTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        followView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
    }

    public void setOnExpandStateChangeListener(ExpandableTextView.OnExpandStateChangeListener listener) {
        contentTextView.setOnExpandStateChangeListener(listener);
    }

    public void setFollowActionCallback(IUserActionCallback callback) {
        this.followActionCallback = callback;
    }

    /** The follow button's words, the person it follows and whether he is followed. */
    public void setActionInfo(String actionName, long actionId, boolean actionFlag) {
        this.actionName = actionName;
        this.actionId = actionId;
        this.actionFlag = actionFlag;
        this.hasActionInfo = true;
        followView.setText(actionName);
        followView.setSelected(actionFlag);
    }

    public void setUtParams(Map<String, String> utParams) {
        this.utParams = utParams;
    }

    public void bindData(ContentObject content) {
        this.content = content;
        nameView.setText(content == null || content.author == null ? "" : content.author.nick);
        likeCountView.bind(content);
        String text = content == null || content.contentDetail == null || content.contentDetail.richContent == null
                ? "" : content.contentDetail.richContent.text;
        contentTextView.setText(text, content == null ? null : content.postId);
        updateFollowState(content);
    }

    /** The follow button shows whether the post's author is followed; hidden on one's own post. */
    public void updateFollowState(ContentObject content) {
        if (hasActionInfo) {
            return;
        }
        boolean own = content == null || content.author == null || content.author.isMyself;
        followView.setVisibility(own ? GONE : VISIBLE);
        followView.setSelected(!own && content.author.beenFollowed);
        followView.setText(!own && content.author.beenFollowed ? R.string.dt_circle_been_followed : R.string.dt_circle_follow);
    }

    private void follow() {
        final long uid;
        final boolean followed;
        if (hasActionInfo) {
            uid = actionId;
            followed = actionFlag;
        } else if (content != null && content.author != null) {
            uid = content.author.uid;
            followed = content.author.beenFollowed;
        } else {
            return;
        }
        TrackerManager.getInstance().ctrlClicked(followed ? "unfollow" : "follow", utParams);
        CircleApi.getInstance().followUser(uid, !followed, new ApiEventListener<Boolean>() {
            @Override
            public void onDataReceived(Boolean result) {
                boolean now = result != null && result ? !followed : followed;
                if (hasActionInfo) {
                    setActionInfo(actionName, actionId, now);
                }
                if (followActionCallback != null) {
                    followActionCallback.onFollowAction(uid, "videoPager", now);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (followActionCallback != null) {
                    followActionCallback.onFollowAction(uid, "videoPager", followed);
                }
            }

            @Override
            public void onProgress(Boolean result, int progress) {
            }
        });
    }
}
