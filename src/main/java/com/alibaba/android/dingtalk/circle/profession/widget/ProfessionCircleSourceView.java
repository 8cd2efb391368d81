package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import java.util.Map;

import unnamed.R;

/** Where a post came from ("from: the circle name"), for templates that show it. */
public class ProfessionCircleSourceView extends LinearLayout {
    public final SourceDelegate sourceDelegate = new SourceDelegate();
    private final TextView sourceText;

    public ProfessionCircleSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.profession_circle_source_view, this);
        sourceText = findViewById(R.id.tv_source);
    }

    public void bindSource(ContentObject post, Map<String, String> pageParams, String sourceTag) {
        sourceDelegate.post = post;
        sourceDelegate.pageParams = pageParams;
        sourceDelegate.sourceTag = sourceTag;
        if (post == null || post.author == null || post.author.nick == null) {
            sourceText.setText("");
        } else {
            sourceText.setText(post.author.nick);
        }
    }

    /** The post the source row stands for, with the page it is on. */
    public static final class SourceDelegate {
        ContentObject post;
        Map<String, String> pageParams;
        String sourceTag;

        public void release() {
            post = null;
            pageParams = null;
        }
    }
}
