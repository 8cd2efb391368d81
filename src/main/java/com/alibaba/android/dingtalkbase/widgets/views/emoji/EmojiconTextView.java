package com.alibaba.android.dingtalkbase.widgets.views.emoji;

import android.content.Context;
import android.widget.TextView;

/** A text view of chat text (a message's words, a markdown block), where emotions are shown as typed. */
public class EmojiconTextView extends TextView {

    public EmojiconTextView(Context context) {
        super(context);
    }
}
