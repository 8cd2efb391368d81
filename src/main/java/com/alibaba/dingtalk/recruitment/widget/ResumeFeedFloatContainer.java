package com.alibaba.dingtalk.recruitment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The resume feed's float over the playing row: the introduction of the resume that plays.
 */
public class ResumeFeedFloatContainer extends FrameLayout {
    private final ResumeIntroView vResumeIntro;

    public ResumeFeedFloatContainer(Context context) {
        this(context, null);
    }

    public ResumeFeedFloatContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        vResumeIntro = new ResumeIntroView(context);
        addView(vResumeIntro);
    }

    public ResumeIntroView getVResumeIntro() {
        return vResumeIntro;
    }
}
