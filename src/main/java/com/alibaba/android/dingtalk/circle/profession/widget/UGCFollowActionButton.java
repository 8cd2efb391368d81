package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The follow button of a user who posts his own content; the relation status 0 means not followed. */
public class UGCFollowActionButton extends FollowActionButton {
    public UGCFollowActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindFollowState(long uid, String source, int mateRelationStatus) {
        bindUser(uid, mateRelationStatus != 0, source);
    }
}
