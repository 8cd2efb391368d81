package com.alibaba.android.dingtalk.circle.profession.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

import unnamed.ActivityUtils2;

/** A post's "more" button; it keeps the post it offers its actions for, and a tap shows them in a sheet. */
public class ProfessionCircleMoreView extends TextView {
    public ContentObject content;
    private int dataKey;
    private String scene;
    private boolean showSharePanel = true;

    public ProfessionCircleMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("⋯");
        setOnClickListener(v -> showActions());
    }

    private void showActions() {
        Activity activity = ActivityUtils2.getActivity(getContext());
        if (content == null || !(activity instanceof FragmentActivity)) {
            return;
        }
        Bundle args = new Bundle();
        args.putSerializable("extra_profession_circle_content_action_post", content);
        ProfessionContentActionBottomSheet sheet = new ProfessionContentActionBottomSheet();
        sheet.setArguments(args);
        sheet.show(((FragmentActivity) activity).getSupportFragmentManager(), "profession_content_action");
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
