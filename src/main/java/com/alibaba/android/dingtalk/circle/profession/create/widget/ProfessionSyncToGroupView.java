package com.alibaba.android.dingtalk.circle.profession.create.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.wukong.im.Conversation;

import java.util.List;

import unnamed.R;

/** The compose page's row of the group chats the post is also sent to, by their titles. */
public class ProfessionSyncToGroupView extends LinearLayout {
    public final TextView groupsView;
    /** The person chose the groups himself: a scope change then leaves them. */
    public boolean manualSelected;

    public ProfessionSyncToGroupView(Context context) {
        this(context, null);
    }

    public ProfessionSyncToGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView labelView = new TextView(context);
        labelView.setText(R.string.dt_circle_post_create_sync_to_group);
        addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        groupsView = new TextView(context);
        addView(groupsView);
    }

    /** Shows the groups when the post is sent to them (sync), else none. */
    public void bindConversations(List<Conversation> conversations, boolean sync) {
        StringBuilder titles = new StringBuilder();
        if (sync && conversations != null) {
            for (Conversation conversation : conversations) {
                if (conversation != null) {
                    if (titles.length() > 0) {
                        titles.append(", ");
                    }
                    titles.append(conversation.title());
                }
            }
        }
        groupsView.setText(titles);
    }
}
