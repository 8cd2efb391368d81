package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.R;

/**
 * A follow button for one person: "Follow" until followed, then "Following" in the followed
 * style; highlighted while the row invites the person to follow.
 */
public class FollowActionButton extends TextView {
    private long uid;
    private boolean followed;
    private String pageSpmCnt;
    private int followedBackground;
    private int followedTextColor;
    private int unfollowedBackground;
    private int unfollowedTextColor;

    public FollowActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFollowedStyle(int followedBackground, int followedTextColor, int unfollowedBackground, int unfollowedTextColor) {
        this.followedBackground = followedBackground;
        this.followedTextColor = followedTextColor;
        this.unfollowedBackground = unfollowedBackground;
        this.unfollowedTextColor = unfollowedTextColor;
        refresh();
    }

    public void bindUser(long uid, boolean followed, String source) {
        this.uid = uid;
        this.followed = followed;
        refresh();
    }

    public void setPageSpmCnt(String pageSpmCnt) {
        this.pageSpmCnt = pageSpmCnt;
    }

    public void setHighlighted(boolean highlighted, int textColor) {
        setSelected(highlighted);
        setTextColor(getResources().getColor(textColor));
    }

    private void refresh() {
        setText(followed ? R.string.dt_circle_following : R.string.dt_circle_follow);
        int background = followed ? followedBackground : unfollowedBackground;
        if (background != 0) {
            setBackgroundResource(background);
        }
        int color = followed ? followedTextColor : unfollowedTextColor;
        if (color != 0) {
            setTextColor(getResources().getColor(color));
        }
    }
}
