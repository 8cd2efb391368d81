package com.alibaba.android.user.login;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.dingtalk.userbase.AccountInterface;

/**
 * Sign-in with a password. Sign-in is a plain stand-in here: the screen lets the person in and the program starts
 * again from its launcher screen.
 */
public class SignUpWithPwdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountInterface.getInstance().startLogin(this, true);
        finish();
    }
}
