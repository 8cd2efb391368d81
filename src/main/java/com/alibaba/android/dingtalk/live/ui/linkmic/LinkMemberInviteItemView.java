/*
 * Row for a member who can be invited. It inflates its layout, gives its avatar, nick and tag
 * views to the base binding, and turns taps on the invite button and the more icon into listener
 * calls carrying ACTION_INVITE or ACTION_MORE. The camera and mic steps of the base bind never act
 * here, because the defaults are kept.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.widget.TagLayout;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import unnamed.AppResources;

public class LinkMemberInviteItemView extends LinkMemberBaseItemView implements View.OnClickListener {

    private AvatarImageView avatarView;
    private TextView nickView;
    private TagLayout tagLayout;
    private TextView inviteView;
    private TextView moreIcon;

    public LinkMemberInviteItemView(Context context) {
        super(context);
    }

    public LinkMemberInviteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkMemberInviteItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void initView() {
        // The third argument attaches the inflated children to this view, so the findViewById
        // calls below search them.
        inflate(getContext(), AppResources.AppLayout.live_link_call_list_audience_item_view, this);
        avatarView = findViewById(AppResources.AppId.avatar);
        nickView = findViewById(AppResources.AppId.nick_name);
        tagLayout = findViewById(AppResources.AppId.tag_layout);
        inviteView = findViewById(AppResources.AppId.invite);
        moreIcon = findViewById(AppResources.AppId.icon_more);

        // Both buttons share this view's onClick, which tells them apart by view id.
        moreIcon.setOnClickListener(this);
        inviteView.setOnClickListener(this);
        // Full-width, wrap-height params are set here because the adapter creates this row without
        // a parent.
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
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == AppResources.AppId.invite) {
            if (itemClickListener != null) {
                // The adapter's wrapper listener ignores the position given here and passes the
                // holder's current adapter position instead. A tap with no listener set is
                // dropped.
                itemClickListener.onItemClick(v, 0, LinkMicCallListAdapterV2.LinkMicAction.ACTION_INVITE);
            }
        } else if (viewId == AppResources.AppId.icon_more) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, 0, LinkMicCallListAdapterV2.LinkMicAction.ACTION_MORE);
            }
        }
    }
}
