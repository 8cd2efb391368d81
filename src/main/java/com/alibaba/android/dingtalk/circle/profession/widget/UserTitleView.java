package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The organisation and title line of a user's home page header. */
public class UserTitleView extends TextView {
    public String iconMediaId;
    public String actionUrl;

    public UserTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleInfo(String title, String iconMediaId, String actionUrl) {
        this.iconMediaId = iconMediaId;
        this.actionUrl = actionUrl;
        setText(title);
    }
}
