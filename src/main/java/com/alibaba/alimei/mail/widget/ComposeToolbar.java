package com.alibaba.alimei.mail.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The mail editor's tool bar; its hand-writing icon shows whether the pad is open. */
public class ComposeToolbar extends LinearLayout {

    private TextView handWritingIcon;

    public ComposeToolbar(Context context) {
        super(context);
    }

    public ComposeToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        handWritingIcon = findViewById(unnamed.R.id.compose_hand_writing);
    }

    public void setHandWritingIconActivated(boolean activated) {
        if (handWritingIcon != null) {
            handWritingIcon.setActivated(activated);
            handWritingIcon.setTextColor(activated ? Color.BLUE : Color.DKGRAY);
        }
    }
}
