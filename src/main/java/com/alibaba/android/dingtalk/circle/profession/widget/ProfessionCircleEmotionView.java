package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import unnamed.IdValidator;

/** A post's emotion count on its action bar; shown for posts that take emotions. */
public class ProfessionCircleEmotionView extends TextView {
    public ProfessionCircleEmotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindData(ContentObject content) {
        if (content == null || !IdValidator.usesEmotions(content)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText(IdValidator.formatCount(content.emotions.totalSize));
    }
}
