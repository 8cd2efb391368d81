/*
 * Draws the overlay on a member tile: mic slash, host tag, a camera-off placeholder, and the nick
 * and avatar. bindMember refreshes all of these from a LiveMember, and updateState rebinds
 * whenever a state event carries a member. When the member's agent lacks a nick or avatar, the
 * view shows what it has, fetches the user profile asynchronously, stores the result on the
 * member, and applies it only if the view is still bound to the same uid. In anchor mode the info
 * layout is hidden and only the camera placeholder and the nick and avatar are updated.
 */
package com.alibaba.android.dingtalk.live.ui.mcs.linkmic.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.avbase.widget.SlashIconFontView;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.mcslive.LiveMember;
import com.alibaba.android.mcslive.ui.BaseLiveMemberDecorView;

import unnamed.ActivityUtils2;
import unnamed.LiveResources;
import unnamed.LogHelper;

public class LiveMemberDecorView extends BaseLiveMemberDecorView {
    private TextView tagView;

    private SlashIconFontView micStatusView;

    private AvatarImageView avatarView;

    private TextView nickView;

    private ViewGroup memberInfoLayout;

    private ViewGroup cameraStatusLayout;

    private View cameraStatusBg;

    /**
     * Allows the profile callback to update the view even when its context's activity is no longer
     * alive.
     */
    private boolean isFloatWindow;

    /**
     * Uid of the member currently shown, checked when a profile fetch finishes so that a reused
     * view is not given another member's name.
     */
    private String boundUid;

    public LiveMemberDecorView(Context context) {
        super(context);
    }

    public LiveMemberDecorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveMemberDecorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(LiveResources.AppLayout.live_layout_decor_view, this, true);

        this.tagView = (TextView)this.findViewById(LiveResources.AppId.tv_tag);
        this.micStatusView = (SlashIconFontView)this.findViewById(LiveResources.AppId.tv_mic_status);
        this.nickView = (TextView)this.findViewById(LiveResources.AppId.tv_nick);
        this.cameraStatusLayout = (ViewGroup)this.findViewById(LiveResources.AppId.ll_camera_status);
        this.memberInfoLayout = (ViewGroup)this.findViewById(LiveResources.AppId.ll_member_info);
        this.avatarView = (AvatarImageView)this.findViewById(LiveResources.AppId.iv_avatar);
        this.cameraStatusBg = this.findViewById(LiveResources.AppId.v_camera_status_bg);
    }

    public void setIsFloatWindow(boolean isFloatWindow) {
        this.isFloatWindow = isFloatWindow;
    }

    @Override
    public final void bindMember(final LiveMember member) {
        super.bindMember(member);
        // boundUid is set before the null check, so binding null clears it and any pending profile
        // result is then not shown.
        this.boundUid = member == null ? null : member.getUid();
        if (member == null) {
            return;
        }

        // Anchor mode hides the whole info layout, and mic and tag are left as they were.
        if (this.anchorMode) {
            this.memberInfoLayout.setVisibility(View.GONE);
        } else {
            this.memberInfoLayout.setVisibility(View.VISIBLE);
            if (member.isMicOpen()) {
                micStatusView.hideSlash();
            } else {
                micStatusView.showSlash();
            }

            if (member.isHost()) {
                tagView.setText(LiveResources.AppString.dt_live_member_tag_host);
                tagView.setVisibility(VISIBLE);
            } else {
                tagView.setVisibility(GONE);
            }
        }

        // The camera placeholder and its background show only when the member has no video stream.
        if (member.hasVideoStream()) {
            cameraStatusLayout.setVisibility(View.GONE);
            cameraStatusBg.setVisibility(View.GONE);
        } else {
            cameraStatusLayout.setVisibility(View.VISIBLE);
            cameraStatusBg.setVisibility(View.VISIBLE);
        }

        // When both nick and avatar are present they are shown directly; otherwise the partial
        // values are shown at once while the profile is fetched.
        if (!TextUtils.isEmpty(member.getAgent().userNick) && !TextUtils.isEmpty(member.getAgent().avatarMediaId)) {
            updateNickAndAvatar(member.getAgent().userNick, member.getAgent().avatarMediaId);
        } else {
            updateNickAndAvatar(member.getAgent().userNick, member.getAgent().avatarMediaId);
            // The uid must be a decimal number; Long.parseLong throws NumberFormatException
            // otherwise.
            long uid = Long.parseLong(member.getUid());
            ContactInterface.getInstance().fetchUserProfile(uid, new ApiEventListener<UserProfileObject>() {
                @Override
                public final void onDataReceived(UserProfileObject userProfileObject) {
                    // A dead activity stops the update unless this view is in a float window.
                    if (!ActivityUtils2.isActivityAlive(getContext()) && !isFloatWindow) {
                        LogHelper.logLive("LiveMemberDecorView-", "getUserProfile onDataReceived activity not active");
                        return;
                    }

                    if (userProfileObject == null) {
                        LogHelper.logLive("LiveMemberDecorView-", "getUserProfile userProfileObject==null");
                        return;
                    }

                    // The fetched values are stored on the member even when the view has been
                    // rebound, so a later bind of that member has both values and skips the fetch.
                    member.getAgent().userNick = userProfileObject.nick;
                    member.getAgent().avatarMediaId = userProfileObject.avatarMediaId;
                    // The view now shows a different member, so only the member object is updated.
                    if (!TextUtils.equals(boundUid, member.getUid())) {
                        return;
                    }
                    updateNickAndAvatar(member.getAgent().userNick, member.getAgent().avatarMediaId);
                }

                @Override
                public final void onProgress(UserProfileObject userProfileObject, int i) {

                }

                @Override
                public final void onException(String s, String s1) {
                    // On failure the fetch is only logged, and the partial nick and avatar stay
                    // visible.
                    LogHelper.logLive("LiveMemberDecorView-", "getUserProfile onException s=", s, "; s1=", s1);
                }
            });
        }
    }

    private void updateNickAndAvatar(String nick, String avatarMediaId) {
        nickView.setText(nick);
        avatarView.showAvatar(nick, avatarMediaId);
    }

    @Override
    public final void updateState(LiveMember.StateChangeEvent state) {
        super.updateState(state);
        // A null event is ignored; an event with a member triggers a full rebind through
        // bindMember.
        if (state == null) return;
        if (state.member != null) {
            bindMember(state.member);
        }
    }
}
