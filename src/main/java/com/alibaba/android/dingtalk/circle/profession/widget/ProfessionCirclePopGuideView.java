package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.R;

/** A bubble over a post that teaches a gesture, with a button to close it. */
public class ProfessionCirclePopGuideView extends LinearLayout {
    private final TextView guideText;
    private final TextView closeButton;

    public ProfessionCirclePopGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.profession_circle_pop_guide_view, this);
        guideText = findViewById(R.id.tv_guide);
        closeButton = findViewById(R.id.tv_close);
    }

    public void setPopGuideText(int textId) {
        guideText.setText(textId);
    }

    /** The button hides the bubble, then tells the listener. */
    public void setCloseButtonClickListener(OnClickListener listener) {
        closeButton.setOnClickListener(v -> {
            setVisibility(GONE);
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
