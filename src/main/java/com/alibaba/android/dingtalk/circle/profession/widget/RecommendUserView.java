package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import unnamed.CollectionUtils3;
import unnamed.R;

/** The people who liked a post, as a short line ("3 likes"); hidden while nobody has. */
public class RecommendUserView extends TextView {
    private int maxAvatars = 3;
    private ContentObject post;

    public RecommendUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxAvatars(int maxAvatars) {
        this.maxAvatars = maxAvatars;
    }

    public void bind(ContentObject post, String bizType) {
        this.post = post;
        refresh();
    }

    /** A like was given; the line is shown again from the post's likes. */
    public void onLikeChanged(boolean animate) {
        refresh();
    }

    private void refresh() {
        if (post == null || (post.likedCount <= 0 && CollectionUtils3.isEmpty(post.likes))) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int count = Math.max(post.likedCount, post.likes == null ? 0 : post.likes.size());
        setText(getResources().getQuantityString(R.plurals.dt_circle_like_count, count, count));
    }
}
