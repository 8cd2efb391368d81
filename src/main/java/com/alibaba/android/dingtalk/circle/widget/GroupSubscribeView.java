package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.ICircleViewHolderContext;

/**
 * Subscribe-in-group entry of a user's home page: type 2 subscribes in the group conversation, 1
 * for a followed creator, 0 none.
 */
public class GroupSubscribeView extends LinearLayout {
    public final TextView titleText;
    public final TextView descText;
    public int type;
    public long uid;
    public String conversationId;
    public boolean subscribed;
    public ICircleViewHolderContext viewHolderContext;
    public int position;

    public GroupSubscribeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleText = new TextView(context);
        descText = new TextView(context);
        addView(titleText);
        addView(descText);
    }

    public void setSubscribeInfo(int type, long uid, String conversationId, boolean subscribed) {
        this.type = type;
        this.uid = uid;
        this.conversationId = conversationId;
        this.subscribed = subscribed;
    }

    public void setViewHolderContext(ICircleViewHolderContext viewHolderContext, int position) {
        this.viewHolderContext = viewHolderContext;
        this.position = position;
    }
}
