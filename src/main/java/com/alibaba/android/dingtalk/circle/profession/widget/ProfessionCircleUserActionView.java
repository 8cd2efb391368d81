package com.alibaba.android.dingtalk.circle.profession.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.circle.profession.idl.object.ContentObject;
import com.alibaba.android.dingtalk.circle.profession.viewholder.listener.IUserActionCallback;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import unnamed.R;

/**
 * A post's author row: avatar, name, title and a follow button. Taps on the avatar (avatarView,
 * set by the row) and the follow button go to the row's callback.
 */
public class ProfessionCircleUserActionView extends LinearLayout {
    public AvatarImageView avatarView;
    public int avatarClickAction;
    public long userId;
    private int dataKey;
    private ContentObject content;
    private IUserActionCallback userActionCallback;
    private final TextView nameText;
    private final TextView titleText;
    private final TextView followButton;

    private final OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (userActionCallback == null) {
                return;
            }
            if (v == followButton) {
                userActionCallback.onFollowAction(userId,
                        content != null && content.author != null ? content.author.nick : null, false);
            } else {
                userActionCallback.onAvatarClicked();
            }
        }
    };

    public ProfessionCircleUserActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.profession_circle_user_action_view, this);
        nameText = findViewById(R.id.tv_author_name);
        titleText = findViewById(R.id.tv_author_title);
        followButton = findViewById(R.id.tv_follow);
        followButton.setOnClickListener(listener);
    }

    public void setDataKey(int dataKey) {
        this.dataKey = dataKey;
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setUserActionCallback(IUserActionCallback callback) {
        this.userActionCallback = callback;
    }

    public void setFollowBtnVisibility(boolean visible) {
        followButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /** Shows the post's author; null clears the row. */
    public void bindData(ContentObject content) {
        this.content = content;
        if (content == null || content.author == null) {
            nameText.setText("");
            titleText.setText("");
            if (avatarView != null) {
                avatarView.setAvatar(null, null);
            }
            return;
        }
        nameText.setText(content.author.nick);
        titleText.setText(content.author.title);
        if (avatarView != null) {
            avatarView.setAvatar(content.author.nick, content.author.avatarMediaId);
        }
    }
}
