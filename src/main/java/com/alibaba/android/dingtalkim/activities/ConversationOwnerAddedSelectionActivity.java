package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.wukong.im.Conversation;

/** Names the group's admins: the ids of the members picked (its "admins" setting, comma separated). */
public class ConversationOwnerAddedSelectionActivity extends ConversationBlockKeywordsSettingsActivity {

    public static void start(Activity activity, Conversation conversation) {
        activity.startActivity(new Intent(activity, ConversationOwnerAddedSelectionActivity.class).putExtra("conversation", conversation));
    }

    @Override
    String settingKey() {
        return "admins";
    }
}
