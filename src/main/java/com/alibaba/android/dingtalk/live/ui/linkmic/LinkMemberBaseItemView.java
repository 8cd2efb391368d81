/*
 * Base row view for the member list. It binds one LinkMicListItemData to status tags, avatar,
 * nickname and, optionally, camera and mic icons. The adapter calls setData, which runs bindData
 * and only afterwards stores the item in memberData, so each bind can compare the new item with
 * the one shown before. Subclasses supply their child views through initView and the abstract
 * getters, and turn on the camera and mic icons by overriding the show checks and icon getters. A
 * missing nick or avatar id is fetched from the contact service and drawn only if the row still
 * shows that uid.
 */
package com.alibaba.android.dingtalk.live.ui.linkmic;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alibaba.android.avbase.widget.SlashIconFontView;
import com.alibaba.android.dingtalk.live.widget.MemberStatusTagController;
import com.alibaba.android.dingtalk.live.widget.TagLayout;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import java.util.Collection;
import java.util.List;

import unnamed.ActivityUtils2;
import unnamed.AppResources;
import unnamed.CollectionUtils2;
import unnamed.LinkMicListItemData;
import unnamed.LogHelper;

public abstract class LinkMemberBaseItemView extends ConstraintLayout {
    /**
     * Receives row clicks. The adapter sets it on every bind and it is null before that, so
     * subclasses check it before calling.
     */
    protected LinkMicCallListAdapterV2.OnItemClickListener itemClickListener;
    /**
     * Created on the first bind that finds a tag layout, then reused. Its layout and tag map are
     * emptied at the start of each bind.
     */
    protected MemberStatusTagController tagController;
    /**
     * Item from the last completed bind, or null before the first. Used to skip redrawing an
     * avatar and nick that have not changed.
     */
    protected LinkMicListItemData memberData;
    /**
     * Item of the bind in progress, set first in bindData. The profile callback compares its uid
     * with the fetched member's uid, so a profile is not drawn into a row that has been rebound to
     * someone else.
     */
    private LinkMicListItemData bindingMember;

    /**
     * Every constructor calls initView from inside the super constructor, before subclass field
     * initializers run. Subclass view fields therefore carry no initializers, because an
     * initializer would overwrite what initView assigned.
     */
    public LinkMemberBaseItemView(Context context) {
        super(context);
        initView();
    }

    public LinkMemberBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LinkMemberBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * A null item is ignored and leaves the row as it was. memberData is updated only after
     * bindData returns, because bindData and its subclass overrides read it as the previous item.
     */
    public void setData(LinkMicListItemData member) {
        if (member == null) {
            return;
        }
        bindData(member);
        memberData = member;
    }

    /**
     * Rebuilds the tags from scratch and redraws the avatar and nick only when they differ from
     * the previous item. It then sets the slash state of the camera and mic icons for subclasses
     * that show them.
     */
    protected void bindData(final LinkMicListItemData member) {
        bindingMember = member;
        List<Integer> tags = member.tags;
        if (getTagLayout() != null) {
            if (tagController == null) {
                tagController = new MemberStatusTagController(getTagLayout());
            }
            // Clearing both the layout and the tag map drops every tag of the previous item, so a
            // recycled row keeps none of them. The visibility update also covers an empty or null
            // tag list.
            tagController.tagLayout.removeAllViews();
            tagController.tagViews.clear();
            tagController.updateVisibility();
            MemberStatusTagController controller = tagController;
            if (!CollectionUtils2.isEmpty((Collection) tags)) {
                for (Integer tag : tags) {
                    // Null entries are skipped. Types outside 0 to 7 produce no view and are only
                    // logged below.
                    if (tag != null) {
                        int tagType = tag.intValue();
                        TextView tagView = null;
                        switch (tagType) {
                            case 0:
                                tagView = controller.createTag(AppResources.AppString.dt_live_member_tag_host, MemberStatusTagController.getGreenTagColors());
                                break;
                            case 1:
                                tagView = controller.createTag(AppResources.AppString.dt_live_member_tag_share, MemberStatusTagController.getGreenTagColors());
                                break;
                            case 2:
                                tagView = controller.createTag(AppResources.AppString.dt_live_member_tag_main_screen, MemberStatusTagController.getGreenTagColors());
                                break;
                            case 3:
                                tagView = controller.createTag(AppResources.AppString.dt_live_member_tag_rejected, MemberStatusTagController.getGreenTagColors());
                                break;
                            case 4:
                                // Tag 4 uses the gray color pair and tag 7 the red pair. Every
                                // other known type uses the green colors.
                                tagView = controller.createTag(AppResources.AppString.dt_live_member_tag_applying, new int[]{AppResources.AppColor.live_member_list_tag_text_gray, AppResources.AppColor.live_member_list_tag_border_gray});
                                break;
                            case 5:
                                tagView = controller.createTag(AppResources.AppString.dt_live_member_tag_calling, MemberStatusTagController.getGreenTagColors());
                                break;
                            case 6:
                                tagView = controller.createTag(AppResources.AppString.dt_live_member_tag_connecting, MemberStatusTagController.getGreenTagColors());
                                break;
                            case 7:
                                tagView = controller.createTag(AppResources.AppString.dt_live_member_tag_ban_word, new int[]{AppResources.AppColor.live_member_list_tag_text_red, AppResources.AppColor.live_member_list_tag_border_red});
                                break;
                        }
                        if (tagView == null) {
                            LogHelper.logLive("MemberStatusTagController", "addTag unknown tag: ", Integer.valueOf(tagType));
                        } else {
                            int i;
                            tagView.setTag(Integer.valueOf(tagType));
                            controller.tagViews.put(tagType, tagView);
                            // keep the tag views ordered by tag type
                            i = 0;
                            // Relies on each child's tag being the Integer set above. The scan
                            // stops at the first child with a larger type, so an equal type goes
                            // after existing ones. Example: children tagged 0, 5, 7 and a new tag
                            // 2 give i = 1, so the order becomes 0, 2, 5, 7.
                            while (i < controller.tagLayout.getChildCount() && tagType >= ((Integer) controller.tagLayout.getChildAt(i).getTag()).intValue()) {
                                i++;
                            }
                            controller.tagLayout.addView(tagView, i);
                            controller.updateVisibility();
                        }
                    }
                }
            }
        }
        // True on the first bind, or when the nick or avatar id differs from the previous item.
        // Otherwise the row keeps what it already shows.
        boolean isDataChanged = memberData == null || !TextUtils.equals(member.nick, memberData.nick) || !TextUtils.equals(member.avatarMediaId, memberData.avatarMediaId);
        if (isDataChanged) {
            // With either field empty, nothing is drawn here. The row keeps its earlier avatar and
            // nick until the profile arrives.
            if (TextUtils.isEmpty(member.nick) || TextUtils.isEmpty(member.avatarMediaId)) {
                ContactInterface.getInstance().getUserProfile(member.uid, new ApiEventListener() {
                    @Override
                    public final void onProgress(Object o, int i) {
                    }

                    @Override
                    public final void onDataReceived(Object userProfileObject) {
                        // The callback can arrive after the screen is gone; in that case nothing
                        // is written or drawn.
                        if (ActivityUtils2.isActivityAlive(getContext())) {
                            UserProfileObject userProfileObject2 = (UserProfileObject) userProfileObject;
                            if (userProfileObject2 != null) {
                                // The fetched values are written into the item object itself. A
                                // later bind of the same object can then draw them without another
                                // fetch, as long as both are non-empty.
                                member.nick = userProfileObject2.nick;
                                member.avatarMediaId = userProfileObject2.avatarMediaId;
                                // Drawn only while the row still shows this member's uid.
                                if (bindingMember.uid == member.uid) {
                                    showAvatarAndNick(member.nick, member.avatarMediaId);
                                }
                                return;
                            }
                            LogHelper.logLive("LinkMemberBaseItemView-", "getUserProfile userProfileObject==null");
                            return;
                        }
                        LogHelper.logLive("LinkMemberBaseItemView-", "getUserProfile onDataReceived activity not active");
                    }

                    @Override
                    public final void onException(String s, String s1) {
                        LogHelper.logLive("LinkMemberBaseItemView-", "getUserProfile onException s=", s, "; s1=", s1);
                    }
                });
            } else {
                showAvatarAndNick(member.nick, member.avatarMediaId);
            }
        }

        // The base show checks return false and the base icon getters return null, so this step
        // acts only in subclasses that override both. A closed camera or mic is shown with its
        // slash.
        if (showsCameraIcon(member.viewType)) {
            boolean cameraOpen = member.cameraOpen;
            if (getCameraIcon() != null) {
                if (cameraOpen) {
                    getCameraIcon().hideSlash();
                } else {
                    getCameraIcon().showSlash();
                }
            }
        }
        if (showsMicIcon(member.viewType)) {
            boolean micOpen = member.micOpen;
            if (getMicIcon() != null) {
                if (micOpen) {
                    getMicIcon().hideSlash();
                } else {
                    getMicIcon().showSlash();
                }
            }
        }
    }


    public void setOnItemClickListener(LinkMicCallListAdapterV2.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    protected abstract void initView();

    protected abstract TagLayout getTagLayout();

    protected abstract TextView getNickView();

    protected abstract AvatarImageView getAvatarView();

    /**
     * A null avatar or nick view is skipped, so a subclass may leave either one out.
     */
    final void showAvatarAndNick(String nick, String avatarMediaId) {
        if (getAvatarView() != null) {
            getAvatarView().setAvatarInfo(nick, avatarMediaId);
        }
        if (getNickView() != null) {
            getNickView().setText(nick);
        }
    }

    /**
     * By default both icons stay untouched for every view type. Override this together with
     * getCameraIcon or getMicIcon.
     */
    protected boolean showsCameraIcon(int viewType) {
        return false;
    }

    protected boolean showsMicIcon(int viewType) {
        return false;
    }

    protected SlashIconFontView getCameraIcon() {
        return null;
    }

    protected SlashIconFontView getMicIcon() {
        return null;
    }
}
