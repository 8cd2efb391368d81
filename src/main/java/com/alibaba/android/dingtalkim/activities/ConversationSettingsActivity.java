package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.ActivityUtils2;
import unnamed.AppContextHolder3;

/**
 * The settings of one chat (opened by the conversation_setting link): its title and icon, a single chat's
 * other person, and the search in its messages.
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
        userId = AppContextHolder3.getInstance().account.getCurrentUid();
        IMEngine.getIMService(ConversationService.class).getConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                conversationInfo = DingtalkConversation.castToDisplay(conversation);
                titleView.setText(conversation.title());
                avatarHelper.setAvatar(conversation.title(), conversation.icon());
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
}
