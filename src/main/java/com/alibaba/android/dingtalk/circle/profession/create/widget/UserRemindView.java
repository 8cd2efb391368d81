package com.alibaba.android.dingtalk.circle.profession.create.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;

import java.util.List;

import unnamed.R;

/** The compose page's row of the people reminded of the post, by their nicks. */
public class UserRemindView extends LinearLayout {
    public final TextView usersView;

    public UserRemindView(Context context) {
        this(context, null);
    }

    public UserRemindView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView labelView = new TextView(context);
        labelView.setText(R.string.dt_circle_post_create_at_user);
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        usersView = new TextView(context);
        addView(usersView);
    }

    public void bindUsers(List<UserIdentityObject> users) {
        StringBuilder nicks = new StringBuilder();
        if (users != null) {
            for (UserIdentityObject user : users) {
                if (user != null) {
                    if (nicks.length() > 0) {
                        nicks.append(", ");
                    }
                    nicks.append(user.nick);
                }
            }
        }
        usersView.setText(nicks);
    }
}
