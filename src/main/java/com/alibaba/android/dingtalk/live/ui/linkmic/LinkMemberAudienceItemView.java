package com.alibaba.android.dingtalk.live.ui.linkmic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.avbase.widget.SlashIconFontView;
import com.alibaba.android.dingtalk.live.widget.TagLayout;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import unnamed.AppResources;

/**
 * Row of a member on the mic as a viewer sees the list (type 3: viewType 7 for self, 8 for the
 * others): avatar, nick, tags and the camera and mic states. A tap on the row goes to the list
 * with position 0, which the adapter's wrapper replaces with the holder's position.
 */
public class LinkMemberAudienceItemView extends LinkMemberBaseItemView {
    private AvatarImageView avatarView;
    private TextView nickView;
    private SlashIconFontView cameraIcon;
    private SlashIconFontView micIcon;
    private TagLayout tagLayout;

    public LinkMemberAudienceItemView(Context context) {
        super(context);
    }

    public LinkMemberAudienceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkMemberAudienceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void initView() {
        inflate(getContext(), AppResources.AppLayout.live_link_call_list_member_item_view, this);
        avatarView = findViewById(AppResources.AppId.avatar);
        nickView = findViewById(AppResources.AppId.nick_name);
        tagLayout = findViewById(AppResources.AppId.tag_layout);
        cameraIcon = findViewById(AppResources.AppId.icon_camera);
        micIcon = findViewById(AppResources.AppId.icon_mic);
        findViewById(AppResources.AppId.icon_call).setVisibility(View.GONE);
        findViewById(AppResources.AppId.icon_more).setVisibility(View.GONE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(LinkMemberAudienceItemView.this, 0);
                }
            }
        });
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected TagLayout getTagLayout() {
        return tagLayout;
    }

    @Override
    protected TextView getNickView() {
        return nickView;
    }

    @Override
    protected AvatarImageView getAvatarView() {
        return avatarView;
    }

    @Override
    protected SlashIconFontView getCameraIcon() {
        return cameraIcon;
    }

    @Override
    protected SlashIconFontView getMicIcon() {
        return micIcon;
    }

    @Override
    protected final boolean showsCameraIcon(int viewType) {
        return true;
    }

    @Override
    protected final boolean showsMicIcon(int viewType) {
        return true;
    }
}
