package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

/** A post's "more" button; it keeps the post it offers its actions for. */
public class ProfessionCircleMoreView extends TextView {
    public ContentObject content;
    private int dataKey;
    private String scene;
    private boolean showSharePanel = true;

    public ProfessionCircleMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("⋯");
    }

    public void bindData(ContentObject content) {
        this.content = content;
    }

    /** Whether the actions offered include sharing the post. */
    public void setShowSharePanel(boolean showSharePanel) {
        this.showSharePanel = showSharePanel;
    }

    public void release() {
        content = null;
    }

    /** The list the post is in. */
    public void setDataKey(int dataKey) {
        this.dataKey = dataKey;
    }

    /** Where the button is ("scene_edit_post", "scene_top_post"): it decides the actions offered. */
    public void setScene(String scene) {
        this.scene = scene;
    }
}
