package com.alibaba.android.dingtalk.doccore.toolbar.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;

/** The document editor's toolbar row. */
public class DTHorizontalToolBarScrollView extends BaseHorizontalToolBarScrollView {
    public DTHorizontalToolBarScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
