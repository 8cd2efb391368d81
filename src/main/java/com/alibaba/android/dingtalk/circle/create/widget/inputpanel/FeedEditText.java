package com.alibaba.android.dingtalk.circle.create.widget.inputpanel;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/** The text box of a new post. */
public class FeedEditText extends AppCompatEditText {

    /** Hears when a topic ("#name#") appears in or leaves the text, and when one is inserted. */
    public interface OnTopicUpdateListener {
        void onTopicUpdate(boolean exist);

        void onTopicInsert();
    }

    public FeedEditText(Context context) {
        super(context);
    }

    public FeedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text as written. */
    public String getInputContent() {
        return getText() == null ? "" : getText().toString();
    }
}
