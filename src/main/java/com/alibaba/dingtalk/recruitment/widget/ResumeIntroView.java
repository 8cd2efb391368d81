package com.alibaba.dingtalk.recruitment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ResumeItem;

/**
 * The introduction of a resume over its video: the person's name (none for an anonymous resume).
 */
public class ResumeIntroView extends LinearLayout {

    /** Told of what the person does on the introduction. */
    public interface ResumeIntroViewListener {
    }

    private final TextView nameView;
    private ResumeIntroViewListener listener;

    public ResumeIntroView(Context context) {
        this(context, null);
    }

    public ResumeIntroView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        addView(nameView);
    }

    public void setListener(ResumeIntroViewListener listener) {
        this.listener = listener;
    }

    public void bindResume(ResumeItem item) {
        nameView.setText(item == null || item.anonymous ? "" : item.name);
    }
}
