package com.alibaba.alimei.mail.activity;

import android.os.Bundle;
import android.view.View;

import com.alibaba.alimei.mail.fragment.MailComposeFragment;
import com.alibaba.alimei.mail.widget.ComposeToolbar;

import unnamed.R;

/**
 * The mail editor's screen: its tool bar (send, attach a file, hand-writing) over the editor
 * (MailComposeFragment), which takes the screen's extras as its arguments.
 */
public class MailComposeActivity extends MailBaseActivity {

    public ComposeToolbar composeToolbar;
    MailComposeFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_compose);
        composeToolbar = findViewById(R.id.compose_toolbar);
        if (savedInstanceState == null) {
            fragment = new MailComposeFragment();
            fragment.setArguments(getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.compose_fragment_container, fragment).commitNow();
        } else {
            fragment = (MailComposeFragment) getSupportFragmentManager().findFragmentById(R.id.compose_fragment_container);
        }
        findViewById(R.id.compose_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.send();
            }
        });
        findViewById(R.id.compose_attach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.pickAttachment();
            }
        });
        findViewById(R.id.compose_hand_writing).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.toggleHandWriting();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (fragment == null || !fragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
