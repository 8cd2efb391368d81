/*
 * Shows a calling user's avatar, name and status text in an inflated layout. Every constructor
 * calls initViews.
 */
package com.alibaba.android.teleconf.mozi.v3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.avbase.widget.CircleAvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.teleconf.mozi.object.McsUserInfo;

import unnamed.R;

public class TeleCallingUserLayoutV3 extends FrameLayout {

    private CircleAvatarImageView avatarView;
    private TextView nameView;
    private TextView statusView;

    public TeleCallingUserLayoutV3(Context context) {
        super(context);

        initViews();
    }

    public TeleCallingUserLayoutV3(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public TeleCallingUserLayoutV3(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews();
    }

    private void initViews() {

        LayoutInflater.from(getContext()).inflate(R.layout.layout_tele_calling_user_v3, this);

        this.avatarView = (CircleAvatarImageView) this.findViewById(R.id.tele_user_avatar);
        // The image size is requested at twice the standard avatar size.
        avatarView.setTFSImageSize(AvatarImageView.AVATAR_SIZE * 2);
        avatarView.setTextSize(18.0f);
        this.nameView = (TextView) this.findViewById(R.id.tele_user_name);
        this.statusView = (TextView) this.findViewById(R.id.tele_user_status);
    }

    public void setUser(McsUserInfo userInfo) {

        // A null user changes nothing. Otherwise the nick is used both as the avatar's text source
        // and as the visible name.
        if (userInfo != null) {
            avatarView.setAvatar(userInfo.getNick(), userInfo.getAvatar());
            nameView.setText(userInfo.getNick());
        }
    }

    public void setName(String name) {
        nameView.setText(name);
    }

    public void setStatus(String status) {
        statusView.setText(status);
    }

    /**
     * This overload takes a string resource id, not a literal string.
     */
    public void setStatus(int resId) {
        statusView.setText(resId);
    }
}
