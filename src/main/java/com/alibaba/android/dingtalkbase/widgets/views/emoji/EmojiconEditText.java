package com.alibaba.android.dingtalkbase.widgets.views.emoji;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The edit text of the chat input, where emotions and mentions are typed.
 */
public class EmojiconEditText extends EditText {

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
