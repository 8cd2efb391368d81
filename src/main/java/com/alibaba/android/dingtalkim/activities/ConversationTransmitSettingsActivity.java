package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.wukong.im.Conversation;

/** Whether the group's messages may be forwarded out of it (its "transmitForbidden" setting). */
public class ConversationTransmitSettingsActivity extends IMBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Conversation conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        ToggleButton forbidden = new ToggleButton(this);
        forbidden.setChecked(conversation != null && "1".equals(conversation.extension("transmitForbidden")));
        forbidden.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                conversation.updateExtension("transmitForbidden", checked ? "1" : "0", null);
            }
        });
        setContentView(forbidden);
    }
}
