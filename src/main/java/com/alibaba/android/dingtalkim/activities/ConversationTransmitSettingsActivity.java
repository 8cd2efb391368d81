package com.alibaba.android.dingtalkim.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.imtools.ConversationTools;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.List;

import unnamed.AccountManager2;
import unnamed.ActivityUtils2;
import unnamed.AtSelectionLauncher;
import unnamed.StringRes;

/**
 * Hands the group over to another member (the management page's transfer row): the member picker chooses the
 * new owner (one member, not oneself, marked ACTIVITY_IDENTIFY_TRANSMIT as in the management page's $21), the
 * group goes to them with its system message (as $1 does), and the success broadcast closes the management page.
 */
public class ConversationTransmitSettingsActivity extends IMBaseActivity {
    Conversation conversation;

    final BroadcastReceiver pickerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!"ACTIVITY_IDENTIFY_TRANSMIT".equals(intent.getStringExtra("activity_identify"))) {
                return;
            }
            List<UserIdentityObject> chosen = intent.getParcelableArrayListExtra("choose_user_identities");
            if (chosen != null && chosen.size() > 0) {
                handOver(chosen.get(0).uid);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        if (conversation == null) {
            finish();
            return;
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(pickerReceiver, new IntentFilter("com.workapp.choose.people.from.group.member"));
        Bundle bundle = new Bundle();
        bundle.putString("conversation_id", conversation.conversationId());
        bundle.putInt("count_limit", 1);
        bundle.putBoolean("filter_myself", true);
        bundle.putString("activity_identify", "ACTIVITY_IDENTIFY_TRANSMIT");
        AtSelectionLauncher.launch(this, bundle);
    }

    void handOver(final long ownerId) {
        showLoadingDialog();
        ConversationTools.getInstance().buildSystemMessageAsync(conversation.conversationId(), conversation.tag(), AccountManager2.getInstance().getCurrentUid(), null, ConversationTools.BuildPurpose.transmitConversation, new Callback<Message>() {
            @Override
            public void onSuccess(Message message) {
                conversation.updateOwner(ownerId, message, new Callback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        dismissLoadingDialog();
                        ActivityUtils2.showToast(StringRes.string.conversation_transmit_success);
                        Intent done = new Intent("com.workapp.choose.people.from.group.member");
                        done.putExtra("activity_identify", "activity_identify_transfer_success");
                        LocalBroadcastManager.getInstance(ConversationTransmitSettingsActivity.this).sendBroadcast(done);
                        finish();
                    }

                    @Override
                    public void onException(String code, String reason) {
                        dismissLoadingDialog();
                        ActivityUtils2.showToast(StringRes.string.conversation_transmit_error);
                    }

                    @Override
                    public void onProgress(Void data, int progress) {
                    }
                });
            }

            @Override
            public void onException(String code, String reason) {
                dismissLoadingDialog();
            }

            @Override
            public void onProgress(Message data, int progress) {
            }
        });
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pickerReceiver);
        super.onDestroy();
    }
}
