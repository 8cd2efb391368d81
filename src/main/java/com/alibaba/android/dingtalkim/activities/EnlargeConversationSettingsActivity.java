package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.Conversation;

/** Shows how many members the group may have. */
public class EnlargeConversationSettingsActivity extends IMBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Conversation conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        TextView limit = new TextView(this);
        limit.setText(getString(R.string.dt_conversation_expand_settings_tips, String.valueOf(conversation == null ? 0 : conversation.getMemberLimit())));
        setContentView(limit);
    }
}
