package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One comment line under a circle post; pooled by CommentTextViewPool.
 */
public class ProfessionCircleCommentTextView extends TextView {

    public ProfessionCircleCommentTextView(Context context) {
        super(context);
    }

    public ProfessionCircleCommentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
