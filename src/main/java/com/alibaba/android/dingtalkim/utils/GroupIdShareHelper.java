package com.alibaba.android.dingtalkim.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

import unnamed.ActivityUtils2;

/**
 * Shares a group's number (the one people search the group by) from its settings: the server hands the number out
 * and the system's share sheet sends it on.
 */
public class GroupIdShareHelper {
    private final Activity activity;
    private final Conversation conversation;

    public GroupIdShareHelper(Activity activity, Conversation conversation) {
        this.activity = activity;
        this.conversation = conversation;
    }

    public void shareGroupId() {
        if (conversation == null) {
            return;
        }
        conversation.genGroupId(new Callback<String>() {
            @Override
            public void onSuccess(String groupId) {
                if (!ActivityUtils2.isActivityAlive(activity) || TextUtils.isEmpty(groupId)) {
                    return;
                }
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.conversation_setting_group_id_share, conversation.title(), groupId));
                activity.startActivity(Intent.createChooser(send, activity.getString(R.string.conversation_setting_group_id)));
            }

            @Override
            public void onException(String code, String reason) {
                ActivityUtils2.showErrorToast(code, reason);
            }

            @Override
            public void onProgress(String data, int progress) {
            }
        });
    }
}
