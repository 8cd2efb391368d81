package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.dingtalkim.utils.ConversationSettingUtils;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;
import unnamed.AvatarNavigator;

/**
 * The settings of one chat (opened by the conversation_setting link): its title and icon, a single chat's
 * other person, and the search in its messages. A group's name is edited from its title ($10), its icon
 * previewed, changed or removed from the avatar ($14), its members listed ($3) and its qr code shown ($29).
 */
public class ConversationSettingsActivity extends IMBaseActivity {
    DingtalkConversation conversationInfo;
    final Activity hostActivity = this;
    long userId;
    TextView titleView;
    AvatarImageView avatarHelper;
    UserProfileExtensionObject profileExtension;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_settings);
        titleView = (TextView) findViewById(R.id.conversation_setting_title);
        avatarHelper = (AvatarImageView) findViewById(R.id.conversation_setting_avatar);
        findViewById(R.id.conversation_setting_search).setOnClickListener(new ConversationSettingsActivity$2(this));
        avatarHelper.setOnClickListener(new ConversationSettingsActivity$14(this));
        titleView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                editTitle();
            }
        });
        membersView = findViewById(R.id.conversation_setting_members);
        membersView.setOnClickListener(new ConversationSettingsActivity$3(this));
        qrCodeView = findViewById(R.id.conversation_setting_qrcode);
        qrCodeView.setOnClickListener(new ConversationSettingsActivity$29(this));
        userId = AppContextHolder3.getInstance().account.getCurrentUid();
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                conversationInfo = DingtalkConversation.castToDisplay(conversation);
                sourceInfo = conversation.conversationId();
                isOwner = conversation.getOwnerId() == userId;
                titleView.setText(conversation.title());
                avatarHelper.setAvatar(conversation.title(), conversation.icon());
                membersView.setVisibility(isGroupChat() ? android.view.View.VISIBLE : android.view.View.GONE);
                qrCodeView.setVisibility(isGroupChat() && ConversationSettingUtils.isGroupQrCodeAvailable(conversation, isOwner)
                        ? android.view.View.VISIBLE : android.view.View.GONE);
                if (ConversationUtils.isSingleChat(conversation.conversationId())) {
                    ContactInterface.getInstance().fetchUserProfileExtension(ConversationUtils.getChatterUid(conversation.conversationId()),
                            new ConversationSettingsActivity$11(ConversationSettingsActivity.this));
                }
            }

            @Override
            public void onException(String code, String reason) {
                ActivityUtils2.showErrorToast(code, reason);
                finish();
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, getIntent().getStringExtra("conversation_id"));
    }

    /** A single chat shows the other person: name and avatar. */
    void renderProfileInfo() {
        titleView.setText(profileExtension.nick);
        avatarHelper.setAvatar(profileExtension.nick, profileExtension.avatarMediaId);
    }

    /** Whether the signed-in person owns the group, or is one of its admins (no member list tells admins here). */
    boolean isOwner;
    boolean isAdmin;
    /** Where the satisfaction survey was entered from (the last entry tapped). */
    String npsEntrance;
    /** The group icon menu, made on the first tap of the avatar. */
    DDAppCompatAlertDialog.Builder menuDialogBuilder;
    /** The conversation id the group's system messages are built for, and the menu seed they carry. */
    String sourceInfo;
    long groupId;
    android.view.View membersView;
    android.view.View qrCodeView;
    private long lastClickTime;

    /** A tap is handled unless it follows the last handled one within half a second. */
    boolean canHandleClick() {
        long now = android.os.SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < 500) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    boolean isGroupChat() {
        return conversationInfo != null && conversationInfo.mConversation != null && conversationInfo.mConversation.type() == 2;
    }

    /** A group's name is edited by its owner, or by any member where the owner allows it. */
    void editTitle() {
        if (!isGroupChat() || (conversationInfo.mConversation.getOnlyOwnerModifiable() && !isOwner)) {
            return;
        }
        ConversationSettingUtils.showEditTitleDialog(this, conversationInfo.mConversation, groupId, new ConversationSettingsActivity$10(this));
    }

    /** Ends a change: the loading dialog goes and the conversation shown is read again. */
    static void refreshConversation(final ConversationSettingsActivity activity) {
        activity.dismissLoadingDialog();
        if (activity.conversationInfo == null || activity.conversationInfo.mConversation == null) {
            return;
        }
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                if (conversation != null) {
                    activity.conversationInfo = DingtalkConversation.castToDisplay(conversation);
                }
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, activity.conversationInfo.mConversation.conversationId());
    }

    static void showLoadingDialogWithMessage(ConversationSettingsActivity activity, int messageRes) {
        activity.showLoadingDialog(messageRes);
    }

    /** The screen's title follows the group's new name. */
    static void updateConversationTitle(ConversationSettingsActivity activity, String title) {
        activity.setTitle(title);
    }

    static void openGroupIconPreview(ConversationSettingsActivity activity, String icon) {
        AvatarNavigator.previewAvatar(activity, icon, activity.titleView.getText().toString());
    }
}
