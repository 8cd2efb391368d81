/*
 * Row for a member who is linking or calling. Besides the shared avatar, nick and tags, it shows
 * camera, mic, more and call icons chosen by viewType. A tap anywhere on the row goes to the
 * two-argument onItemClick. Its bindData runs the base bind first, then changes icon visibility
 * only when viewType differs from the previous item. The base bind updates the camera and mic
 * slashes only for view types 3 and 4.
 */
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
import unnamed.LinkMicListItemData;

public class LinkMemberLinkingItemView extends LinkMemberBaseItemView {
    private AvatarImageView avatarView;
    private TextView nickView;
    private SlashIconFontView cameraIcon;
    private SlashIconFontView micIcon;
    private TextView moreIcon;
    private TextView callIcon;
    private TagLayout tagLayout;

    public LinkMemberLinkingItemView(Context context) {
        super(context);
    }

    public LinkMemberLinkingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkMemberLinkingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        callIcon = findViewById(AppResources.AppId.icon_call);
        moreIcon = findViewById(AppResources.AppId.icon_more);
        // A tap on the whole row reports this view. The position argument is replaced by the
        // adapter's wrapper with the holder's current adapter position.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(LinkMemberLinkingItemView.this, 0);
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
    protected final void bindData(LinkMicListItemData member) {
        super.bindData(member);
        // memberData still holds the previous item here, because setData stores the new one only
        // after bindData returns. Visibility is therefore touched only when the view type changes.
        if (member.isViewTypeChanged(memberData)) {
            switch (member.viewType) {
                // Types 3 and 4 show camera, mic and more and hide call. Type 5 shows only call.
                // Any other type leaves visibility as it was.
                case 3:
                case 4:
                    cameraIcon.setVisibility(View.VISIBLE);
                    micIcon.setVisibility(View.VISIBLE);
                    moreIcon.setVisibility(View.VISIBLE);
                    callIcon.setVisibility(View.GONE);
                    break;
                case 5:
                    cameraIcon.setVisibility(View.GONE);
                    micIcon.setVisibility(View.GONE);
                    moreIcon.setVisibility(View.GONE);
                    callIcon.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected final boolean showsCameraIcon(int viewType) {
        // Limits the base bind's slash updates to types 3 and 4, the same types for which bindData
        // makes these icons visible.
        return isLinkingStatus(viewType);
    }

    @Override
    protected final boolean showsMicIcon(int viewType) {
        return isLinkingStatus(viewType);
    }

    /**
     * Shared by both show checks, so the camera and mic icons always follow the same rule.
     */
    private static boolean isLinkingStatus(int viewType) {
        return viewType == 3 || viewType == 4;
    }
}
