package com.alibaba.android.dingtalkim.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.wukong.im.Conversation;

/** Edits the group's blocked words (its "blockKeywords" setting, comma separated); saving sends them. */
public class ConversationBlockKeywordsSettingsActivity extends IMBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Conversation conversation = (Conversation) getIntent().getSerializableExtra("conversation");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText edit = new EditText(this);
        edit.setText(conversation == null ? null : conversation.extension(settingKey()));
        root.addView(edit);
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conversation.updateExtension(settingKey(), edit.getText().toString(), null);
                finish();
            }
        });
        root.addView(save);
        setContentView(root);
    }

    String settingKey() {
        return "blockKeywords";
    }
}
