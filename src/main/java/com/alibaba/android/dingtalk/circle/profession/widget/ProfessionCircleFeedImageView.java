package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.ActivityUtils2;
import unnamed.ResourceUtils4;

/** A photo of a feed post; a photo of unknown size is shown in a square cell of defaultSize. */
public class ProfessionCircleFeedImageView extends ProfessionCircleImageView {
    public static final int defaultSize = ActivityUtils2.dp2px(ResourceUtils4.appContext, 110f);

    public ProfessionCircleFeedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
