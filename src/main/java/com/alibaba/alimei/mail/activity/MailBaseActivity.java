package com.alibaba.alimei.mail.activity;

import android.Manifest;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

/**
 * Base of the mail screens: the program's base screen, with the storage permissions the mail
 * screens ask for before they write a file.
 */
public abstract class MailBaseActivity extends DingtalkBaseActivity {

    protected static final String[] PERMISSION_READ_WRITE_EXTERNAL_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
