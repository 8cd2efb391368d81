package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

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
}
