package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkim.IMBaseActivity;

/**
 * Edits a group description: opened with intent_key_group_desc, saving returns the text under the
 * same key.
 */
public class GroupDescEditActivity extends IMBaseActivity {
    EditText descEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        descEdit = new EditText(this);
        descEdit.setText(getIntent().getStringExtra("intent_key_group_desc"));
        root.addView(descEdit);
        Button save = new Button(this);
        save.setText(android.R.string.ok);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("intent_key_group_desc", descEdit.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        root.addView(save);
        setContentView(root);
    }
}
