package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A blue guide bubble that shows one line of text. */
public class AdsBlueGuideView extends TextView {
    public AdsBlueGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        setText(content);
    }
}
