package com.alibaba.android.dingtalkim.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame of one row of the chat's message list; the row's chat item is its tag.
 */
public class ChatItemContainer extends FrameLayout {
    public ChatItemContainer(Context context) {
        super(context);
    }

    public ChatItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
