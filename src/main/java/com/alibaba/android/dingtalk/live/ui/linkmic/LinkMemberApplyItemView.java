package com.alibaba.android.dingtalk.live.ui.linkmic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.widget.TagLayout;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import unnamed.AppResources;
import unnamed.LinkMicListItemData;

/**
 * Row of a member waiting on the mic (type 2): one who applies (viewType 0) gets accept and
 * reject, one being called (viewType 1) gets cancel. Button taps go to the list with position 0,
 * which the adapter's wrapper replaces with the holder's position.
 */
public class LinkMemberApplyItemView extends LinkMemberBaseItemView implements View.OnClickListener {
    private AvatarImageView avatarView;
    private TextView nickView;
    private TagLayout tagLayout;
    private TextView acceptView;
    private TextView rejectView;
    private TextView cancelView;

    public LinkMemberApplyItemView(Context context) {
        super(context);
    }

    public LinkMemberApplyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkMemberApplyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected final void initView() {
        inflate(getContext(), AppResources.AppLayout.live_link_call_list_apply_item_view, this);
        avatarView = findViewById(AppResources.AppId.avatar);
        nickView = findViewById(AppResources.AppId.nick_name);
        tagLayout = findViewById(AppResources.AppId.tag_layout);
        acceptView = findViewById(AppResources.AppId.tv_accept);
        rejectView = findViewById(AppResources.AppId.tv_reject);
        cancelView = findViewById(AppResources.AppId.tv_cancel);
        acceptView.setOnClickListener(this);
        rejectView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected final void bindData(LinkMicListItemData member) {
        super.bindData(member);
        boolean calling = member.viewType == 1;
        acceptView.setVisibility(calling ? View.GONE : View.VISIBLE);
        rejectView.setVisibility(calling ? View.GONE : View.VISIBLE);
        cancelView.setVisibility(calling ? View.VISIBLE : View.GONE);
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
        if (itemClickListener == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == AppResources.AppId.tv_accept) {
            itemClickListener.onItemClick(v, 0, LinkMicCallListAdapterV2.LinkMicAction.ACTION_ACCEPT);
        } else if (viewId == AppResources.AppId.tv_reject) {
            itemClickListener.onItemClick(v, 0, LinkMicCallListAdapterV2.LinkMicAction.ACTION_REJECT);
        } else if (viewId == AppResources.AppId.tv_cancel) {
            itemClickListener.onItemClick(v, 0, LinkMicCallListAdapterV2.LinkMicAction.ACTION_CANCEL);
        }
    }
}
