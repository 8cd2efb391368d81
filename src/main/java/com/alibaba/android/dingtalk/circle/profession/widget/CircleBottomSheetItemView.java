package com.alibaba.android.dingtalk.circle.profession.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentActionPointBtnObject;
import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;

/** One row of a post's action sheet: the action's title, for the post it acts on. */
public class CircleBottomSheetItemView extends FrameLayout {
    public Activity activity;
    public ContentObject content;
    public ContentActionPointBtnObject actionButton;
    public final TextView titleView;

    public CircleBottomSheetItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
