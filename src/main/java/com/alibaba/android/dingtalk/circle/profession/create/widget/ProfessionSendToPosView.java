package com.alibaba.android.dingtalk.circle.profession.create.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import unnamed.R;

/** The compose page's row of where else the post is sent; it shows whether the send-to page chose a place. */
public class ProfessionSendToPosView extends LinearLayout {
    public final TextView infoView;

    public ProfessionSendToPosView(Context context) {
        this(context, null);
    }

    public ProfessionSendToPosView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView labelView = new TextView(context);
        labelView.setText(R.string.dt_circle_post_create_send_to);
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        infoView = new TextView(context);
        addView(infoView);
    }

    public void bindSendToInfo(JSONObject info) {
        if (info == null || info.isEmpty()) {
            infoView.setText("");
        } else {
            infoView.setText(R.string.dt_circle_post_create_send_to_chosen);
        }
    }
}
