package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

/**
 * The line telling why a post is recommended, laid over a feed card; pooled by
 * RecommendReasonViewPool.
 */
public class RecommendReasonView extends TextView {

    public RecommendReasonView(Context context) {
        super(context);
    }

    public RecommendReasonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the reason; hidden when there is none. */
    public void bind(ContentObject post, String reason, String bizType) {
        setText(reason);
        setVisibility(TextUtils.isEmpty(reason) ? GONE : VISIBLE);
    }
}
